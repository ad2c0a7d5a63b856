/*
 * Event types for the audio track list and for audio track changes, each mapped to a string name
 * and its listener interface.
 */
package com.longtailvideo.jwplayer.core.event;

import events.EventListener;

import listeners.AudioTrackChangedListener;
import listeners.AudioTracksListener;

public enum AudioTrackEvent implements EventType {
    AUDIO_TRACKS("audioTracks", AudioTracksListener.class),
    AUDIO_TRACK_CHANGED("audioTrackChanged", AudioTrackChangedListener.class);

    private String name;
    private Class<? extends EventListener> eventClass;

    /**
     * Both values are stored once here; no code in this enum reassigns these non-final fields.
     */
    AudioTrackEvent(String name, Class<? extends EventListener> eventClass) {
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
