/*
 * Event types for quality levels, level changes and visual quality, each with a string name and a
 * listener interface; LevelsDispatcher switches on them.
 */
package com.longtailvideo.jwplayer.core.event;

import events.EventListener;

import listeners.LevelsChangedListener;
import listeners.LevelsListener;
import listeners.VisualQualityListener;

public enum LevelsEvent implements EventType {
    LEVELS("levels", LevelsListener.class),
    LEVELS_CHANGED("levelsChanged", LevelsChangedListener.class),
    VISUAL_QUALITY("visualQuality", VisualQualityListener.class);

    /**
     * Returned by getName, for example "levelsChanged" for LEVELS_CHANGED, rather than
     * Enum.name().
     */
    private String name;
    private Class<? extends EventListener> eventClass;

    LevelsEvent(String name, Class<? extends EventListener> eventClass) {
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
