/*
 * Single fullscreen event type, named "fullscreen" and tied to FullscreenListener;
 * FullscreenDispatcher switches on it.
 */
package com.longtailvideo.jwplayer.core.event;

import events.EventListener;

import listeners.FullscreenListener;

public enum FullscreenEvent implements EventType {
    FULLSCREEN("fullscreen", FullscreenListener.class);

    private String name;
    private Class<? extends EventListener> eventClass;

    /**
     * With a raw Class parameter, the EventListener bound is not checked at compile time here.
     */
    FullscreenEvent(String name, Class eventClass) {
        this.name = name;
        this.eventClass = eventClass;
    }

    @Override
    public final String getName() {
        return name;
    }

    @Override
    public final Class<? extends EventListener> getEventClass() {
        return eventClass;
    }
}
