/*
 * Single viewability event type, named "viewable" and tied to ViewableListener; ViewableDispatcher
 * gates its delivery.
 */
package com.longtailvideo.jwplayer.core.event;

import events.EventListener;

import listeners.ViewableListener;

public enum ViewableEvent implements EventType {
    VIEWABLE("viewable", ViewableListener.class);

    private String name;
    private Class<? extends EventListener> eventClass;

    /**
     * With a raw Class parameter, the EventListener bound is not checked at compile time for this
     * argument.
     */
    ViewableEvent(String name, Class eventClass) {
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
