/*
 * Event types for the caption track list and for caption changes, each tied to a string name and a
 * listener interface.
 */
package com.longtailvideo.jwplayer.core.event;

import events.EventListener;

import listeners.CaptionsChangedListener;
import listeners.CaptionsListListener;

public enum CaptionsEvent implements EventType {
    CAPTIONS_LIST("captionsList", CaptionsListListener.class),
    CAPTIONS_CHANGED("captionsChanged", CaptionsChangedListener.class);

    /**
     * getName returns this string, for example "captionsList" for CAPTIONS_LIST, not the
     * constant's Enum.name().
     */
    private String name;
    private Class<? extends EventListener> eventClass;

    CaptionsEvent(String name, Class<? extends EventListener> eventClass) {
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
