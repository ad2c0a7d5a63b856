/*
 * Seek start, seek end and time update event types, each with a string name and a listener
 * interface; SeekDispatcher switches on them.
 */
package com.longtailvideo.jwplayer.core.event;

import events.EventListener;

import listeners.SeekListener;
import listeners.SeekedListener;
import listeners.TimeListener;

public enum SeekEvent implements EventType {
    SEEK("seek", SeekListener.class),
    SEEKED("seeked", SeekedListener.class),
    /**
     * TIME sits in this enum with the seek types, so SeekDispatcher delivers time updates.
     */
    TIME("time", TimeListener.class);

    private String name;
    private Class<? extends EventListener> eventClass;

    SeekEvent(String name, Class<? extends EventListener> eventClass) {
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
