/*
 * Single cast event type, with the string name "cast" and CastListener as its listener interface.
 */
package com.longtailvideo.jwplayer.core.event;

import events.EventListener;

import listeners.CastListener;

public enum CastEvent implements EventType {
    CAST("cast", CastListener.class);

    private String name;
    private Class<? extends EventListener> eventClass;

    /**
     * With a raw Class parameter, the EventListener bound on the field is not checked at compile
     * time for this argument.
     */
    CastEvent(String name, Class eventClass) {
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
