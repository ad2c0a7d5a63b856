/*
 * Playback state and error event types, covering play, pause, buffer and idle through completion,
 * first frame, error, warning and rate changes. Each constant stores its string name and listener
 * interface, which getName and getEventClass return.
 */
package com.longtailvideo.jwplayer.core.event;

import events.EventListener;

import listeners.BufferListener;
import listeners.CompleteListener;
import listeners.ErrorListener;
import listeners.FirstFrameListener;
import listeners.IdleListener;
import listeners.PauseListener;
import listeners.PlayListener;
import listeners.PlaybackRateChangedListener;
import listeners.WarningListener;

public enum PlaybackEvent implements EventType {
    /**
     * The name "play" also belongs to MediaControlEvent.PLAY; this constant maps to PlayListener
     * instead.
     */
    PLAY("play", PlayListener.class),
    PAUSE("pause", PauseListener.class),
    BUFFER("buffer", BufferListener.class),
    IDLE("idle", IdleListener.class),
    COMPLETE("complete", CompleteListener.class),
    FIRST_FRAME("firstFrame", FirstFrameListener.class),
    ERROR("error", ErrorListener.class),
    WARNING("warning", WarningListener.class),
    PLAYBACK_RATE_CHANGED("playbackRateChanged", PlaybackRateChangedListener.class);

    /**
     * Set once in the constructor; nothing in the enum reassigns it, although it is not final.
     */
    private String name;
    private Class<? extends EventListener> eventClass;

    PlaybackEvent(String name, Class<? extends EventListener> eventClass) {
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
