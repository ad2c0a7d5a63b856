/*
 * Playlist, playlist item and playlist completion event types with their string names and listener
 * interfaces; PlaylistDispatcher switches on these constants.
 */
package com.longtailvideo.jwplayer.core.event;

import events.EventListener;

import listeners.PlaylistCompleteListener;
import listeners.PlaylistItemListener;
import listeners.PlaylistListener;

/**
 * Shares its simple name with playback.event.PlaylistEvent, which LevelsDispatcher imports as an
 * event class, so the imports decide which one a file uses.
 */
public enum PlaylistEvent implements EventType {
    PLAYLIST("playlist", PlaylistListener.class),
    PLAYLIST_ITEM("playlistItem", PlaylistItemListener.class),
    PLAYLIST_COMPLETE("playlistComplete", PlaylistCompleteListener.class);

    private String name;
    private Class<? extends EventListener> eventClass;

    PlaylistEvent(String name, Class<? extends EventListener> eventClass) {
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
