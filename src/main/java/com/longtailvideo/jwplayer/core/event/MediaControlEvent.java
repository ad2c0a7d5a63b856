/*
 * Media open, close and play event types with their string names and listener interfaces;
 * PlaybackDispatcher switches on them.
 */
package com.longtailvideo.jwplayer.core.event;

import events.EventListener;

import listeners.MediaCloseListener;
import listeners.MediaOpenListener;
import listeners.MediaPlayListener;

public enum MediaControlEvent implements EventType {
    OPEN("open", MediaOpenListener.class),
    CLOSE("close", MediaCloseListener.class),
    /**
     * "play" is also the name of PlaybackEvent.PLAY, which maps to PlayListener instead of
     * MediaPlayListener.
     */
    PLAY("play", MediaPlayListener.class);

    private String name;
    private Class<? extends EventListener> eventClass;

    MediaControlEvent(String name, Class<? extends EventListener> eventClass) {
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
