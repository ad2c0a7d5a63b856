/*
 * Setup, ready and setup error event types with their string names and listener interfaces.
 */
package com.longtailvideo.jwplayer.core.event;

import events.EventListener;

import setup.SetupListener;

import listeners.ReadyListener;
import listeners.SetupErrorListener;

public enum SetupEvent implements EventType {
    /**
     * Unlike the other constants, SETUP uses SetupListener from the setup package rather than the
     * listeners package.
     */
    SETUP("setup", SetupListener.class),
    READY("ready", ReadyListener.class),
    SETUP_ERROR("setupError", SetupErrorListener.class);

    private String name;
    private Class<? extends EventListener> eventClass;

    SetupEvent(String name, Class<? extends EventListener> eventClass) {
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
