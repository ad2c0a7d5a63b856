/*
 * Delivers player setup events on the handler's thread: SETUP calls onSetup with no argument,
 * READY passes a ReadyEvent and SETUP_ERROR a SetupErrorEvent.
 */
package com.longtailvideo.jwplayer.core.dispatch;

import android.os.Handler;

import java.util.Set;

import com.longtailvideo.jwplayer.core.event.SetupEvent;

import events.EventListener;
import playback.event.PlayerEvent;
import playback.event.ReadyEvent;
import playback.event.SetupErrorEvent;

import setup.SetupListener;

import listeners.ReadyListener;
import listeners.SetupErrorListener;

public final class LifecycleEventDispatcher extends AbstractEventDispatcher<SetupEvent> {

    public LifecycleEventDispatcher(Handler handler)
    {
        super(handler);
    }

    @Override
    public void dispatch(SetupEvent type, Set<EventListener> listeners, PlayerEvent event)
    {
        switch (type) {
            // No cast happens in this case, so the posted event may be of any class or null, and
            // onSetup is still called on each listener.
            case SETUP: {
                for (EventListener listener : listeners) {
                    ((SetupListener) listener).onSetup();
                }
                break;
            }
            case READY: {
                ReadyEvent evt = (ReadyEvent) event;
                for (EventListener listener : listeners) {
                    ((ReadyListener) listener).onReady(evt);
                }
                break;
            }
            // If a listener throws here, the remaining listeners of the set are not called for
            // this event.
            case SETUP_ERROR: {
                SetupErrorEvent evt = (SetupErrorEvent)event;
                for (EventListener listener : listeners) {
                    ((SetupErrorListener) listener).onSetupError(evt);
                }
                break;
            }
        }
    }
}
