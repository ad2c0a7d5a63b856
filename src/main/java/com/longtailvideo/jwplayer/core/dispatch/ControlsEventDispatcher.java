/*
 * Delivers control events: toggles of the controls go to ControlsListener, display taps to
 * DisplayClickListener and control bar visibility changes to ControlbarVisibilityListener. Each
 * case casts the posted event and calls every listener in the set on the handler's thread.
 */
package com.longtailvideo.jwplayer.core.dispatch;

import android.os.Handler;

import java.util.Set;


import events.ControlBarVisibilityEvent;
import playback.event.ControlsEvent;
import events.DisplayClickEvent;
import events.EventListener;
import playback.event.PlayerEvent;

import listeners.ControlbarVisibilityListener;
import listeners.ControlsListener;
import listeners.DisplayClickListener;

/**
 * The enum is named with its full package because playback.event.ControlsEvent is imported under
 * the same simple name for the event object.
 */
public final class ControlsEventDispatcher extends AbstractEventDispatcher<com.longtailvideo.jwplayer.core.event.ControlsEvent> {

    public ControlsEventDispatcher(Handler handler)
    {
        super(handler);
    }

    @Override
    public void dispatch(com.longtailvideo.jwplayer.core.event.ControlsEvent type, Set<EventListener> listeners, PlayerEvent event)
    {
        switch (type) {
            case CONTROLS: {
                ControlsEvent evt = (ControlsEvent) event;
                for (EventListener listener : listeners) {
                    ((ControlsListener) listener).onControls(evt);
                }
                break;
            }
            case DISPLAY_CLICK: {
                // onDisplayClick takes no argument, yet the cast still runs, so only a
                // DisplayClickEvent or null gets past it.
                DisplayClickEvent evt = (DisplayClickEvent) event;
                for (EventListener listener : listeners) {
                    ((DisplayClickListener) listener).onDisplayClick();
                }
                break;
            }
            case CONTROLBAR_VISIBILITY: {
                ControlBarVisibilityEvent evt = (ControlBarVisibilityEvent)event;
                for (EventListener listener : listeners) {
                    ((ControlbarVisibilityListener) listener).onControlBarVisibilityChanged(evt);
                }
                break;
            }
        }
    }
}
