/*
 * Delivers META events to each MetaListener through the ad-break filter of
 * FilteredEventDispatcher, which calls dispatchEvent only when no IMA DAI break is running.
 */
package com.longtailvideo.jwplayer.core.dispatch;

import android.os.Handler;

import java.util.Set;


import events.EventListener;
import playback.event.MetaEvent;
import playback.event.PlayerEvent;

import listeners.MetaListener;

public final class MetaEventDispatcher extends FilteredEventDispatcher<com.longtailvideo.jwplayer.core.event.MetaEvent> {
    public MetaEventDispatcher(Handler handler, PlaylistDispatcher playlistDispatcher, AdEventDispatcher adEventDispatcher)
    {
        // The empty array allows no type during such a break, so every META event posted while one
        // runs is dropped rather than delayed.
        super(handler, playlistDispatcher, adEventDispatcher, new com.longtailvideo.jwplayer.core.event.MetaEvent[]{});
    }

    @Override
    public void dispatchEvent(com.longtailvideo.jwplayer.core.event.MetaEvent type, Set<EventListener> listeners, PlayerEvent event)
    {
        switch (type) {
            case META: {
                MetaEvent evt = (MetaEvent) event;
                for (EventListener listener : listeners) {
                    ((MetaListener) listener).onMeta();
                }
                break;
            }
        }
    }
}
