/*
 * Single event type for buffer changes, named "bufferChange" and bound to BufferChangeListener.
 */
package com.longtailvideo.jwplayer.core.event;

import events.EventListener;

import listeners.BufferChangeListener;

public enum BufferEvent implements EventType {
    BUFFER_CHANGE("bufferChange", BufferChangeListener.class);

    private String name;
    private Class<? extends EventListener> eventClass;

    /**
     * The raw Class parameter is assigned to the bounded field by unchecked conversion, so the
     * compiler does not verify that the argument is an EventListener.
     */
    BufferEvent(String name, Class eventClass) {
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
