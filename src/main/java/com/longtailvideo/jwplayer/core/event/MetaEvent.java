/*
 * Single metadata event type, named "meta" and tied to MetaListener.
 */
package com.longtailvideo.jwplayer.core.event;

import events.EventListener;

import listeners.MetaListener;

public enum MetaEvent implements EventType {
    META("meta", MetaListener.class);

    private String name;
    private Class<? extends EventListener> eventClass;

    /**
     * With a raw Class parameter, the compiler does not check that the argument is an
     * EventListener subtype.
     */
    MetaEvent(String name, Class eventClass) {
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
