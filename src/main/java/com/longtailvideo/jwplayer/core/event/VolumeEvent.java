/*
 * Mute and volume event types, each with a string name and a listener interface; VolumeDispatcher
 * switches on them.
 */
package com.longtailvideo.jwplayer.core.event;

import events.EventListener;

import listeners.MuteListener;
import listeners.VolumeListener;

public enum VolumeEvent implements EventType {
    MUTE("mute", MuteListener.class),
    VOLUME("volume", VolumeListener.class);

    /**
     * getName returns this string, for example "mute" for MUTE, not the constant name from
     * Enum.name().
     */
    private String name;
    private Class<? extends EventListener> eventClass;

    VolumeEvent(String name, Class<? extends EventListener> eventClass) {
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
