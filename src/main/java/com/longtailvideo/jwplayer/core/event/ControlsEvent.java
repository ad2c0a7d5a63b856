/*
 * Event types for controls, display clicks and control bar visibility, each mapped to a string
 * name and a listener interface.
 */
package com.longtailvideo.jwplayer.core.event;

import events.EventListener;

import listeners.ControlbarVisibilityListener;
import listeners.ControlsListener;
import listeners.DisplayClickListener;

public enum ControlsEvent implements EventType {
    CONTROLS("controls", ControlsListener.class),
    DISPLAY_CLICK("displayClick", DisplayClickListener.class),
    CONTROLBAR_VISIBILITY("controlbarVisibility", ControlbarVisibilityListener.class);

    /**
     * Returned by getName, for example "controlbarVisibility" for CONTROLBAR_VISIBILITY, which
     * differs from Enum.name().
     */
    private String name;
    /**
     * Listener interface class returned by getEventClass, such as DisplayClickListener.class for
     * DISPLAY_CLICK.
     */
    private Class<? extends EventListener> eventClass;

    ControlsEvent(String name, Class<? extends EventListener> eventClass) {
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
