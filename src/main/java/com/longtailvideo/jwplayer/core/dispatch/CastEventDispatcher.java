/*
 * Delivers the single CAST type to each CastListener, casting the posted event to the playback
 * CastEvent class; the enum of the same simple name is written fully qualified to keep the two
 * apart.
 */
package com.longtailvideo.jwplayer.core.dispatch;

import android.os.Handler;

import java.util.Set;


import playback.event.CastEvent;
import events.EventListener;
import playback.event.PlayerEvent;

import listeners.CastListener;

public final class CastEventDispatcher extends AbstractEventDispatcher<com.longtailvideo.jwplayer.core.event.CastEvent> {

    public CastEventDispatcher(Handler handler)
    {
        super(handler);
    }

    @Override
    public void dispatch(com.longtailvideo.jwplayer.core.event.CastEvent type, Set<EventListener> listeners, PlayerEvent event)
    {
        switch (type) {
            case CAST: {
                CastEvent evt = (CastEvent) event;
                for (EventListener listener : listeners) {
                    ((CastListener) listener).onCast(evt);
                }
                break;
            }
        }
    }
}
