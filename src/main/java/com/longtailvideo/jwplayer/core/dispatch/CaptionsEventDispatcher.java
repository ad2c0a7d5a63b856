/*
 * Delivers captions events on the handler's thread: the available list goes to
 * CaptionsListListener and a change of the selected track to CaptionsChangedListener, each with
 * the event cast to its class.
 */
package com.longtailvideo.jwplayer.core.dispatch;

import android.os.Handler;

import java.util.Set;

import com.longtailvideo.jwplayer.core.event.CaptionsEvent;

import playback.event.CaptionsChangedEvent;
import playback.event.CaptionsListEvent;
import events.EventListener;
import playback.event.PlayerEvent;

import listeners.CaptionsChangedListener;
import listeners.CaptionsListListener;

public final class CaptionsEventDispatcher extends AbstractEventDispatcher<CaptionsEvent> {

    public CaptionsEventDispatcher(Handler handler)
    {
        super(handler);
    }

    @Override
    public void dispatch(CaptionsEvent type, Set<EventListener> listeners, PlayerEvent event)
    {
        // Every listener in the set is called in iteration order; if one throws, the rest of that
        // set is skipped for this event.
        switch (type) {
            case CAPTIONS_LIST: {
                CaptionsListEvent evt = (CaptionsListEvent) event;
                for (EventListener listener : listeners) {
                    ((CaptionsListListener) listener).onCaptionsList(evt);
                }
                break;
            }
            case CAPTIONS_CHANGED: {
                CaptionsChangedEvent evt = (CaptionsChangedEvent)event;
                for (EventListener listener : listeners) {
                    ((CaptionsChangedListener) listener).onCaptionsChanged(evt);
                }
                break;
            }
        }
    }
}
