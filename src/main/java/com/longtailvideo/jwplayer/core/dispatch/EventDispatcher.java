package com.longtailvideo.jwplayer.core.dispatch;

import events.EventListener;
import playback.event.PlayerEvent;

import com.longtailvideo.jwplayer.core.event.EventType;

/**
 * Methods expected to be used by consumers of event dispatchers.
 */
public interface EventDispatcher<T extends Enum<T> & EventType> {
    /**
     * Delivery happens later on the dispatcher's handler thread, not inside this call.
     */
    void postEvent(T type, PlayerEvent event);
    /**
     * Returns whether the listener was newly added. A listener that lacks the type's interface
     * throws.
     */
    boolean addListener(T type, EventListener listener);
    boolean removeListener(T type, EventListener listener);
}
