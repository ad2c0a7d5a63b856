package com.longtailvideo.jwplayer.core.event.parser;

import com.longtailvideo.jwplayer.core.event.EventType;
import player.Player2;
import playback.event.PlayerEvent;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Base class for player event parsers. Every category of events has its specific parser, which
 * turns JSON data into the appropriate {@link playback.event.PlayerEvent}
 */
public abstract class EventParser<T extends Enum<T> & EventType> {

    /**
     * Parse given JSON into an actual {@link playback.event.PlayerEvent}.
     * @param type Type of the event
     * @param jsonData JSON object for the event
     * @return An implementation of {@link playback.event.PlayerEvent}, or null for an unhandled type
     * @throws org.json.JSONException if a required field is missing or malformed
     */
    public abstract PlayerEvent parse(T type, JSONObject jsonData) throws JSONException;

    /**
     * The source handed to every parsed event
     */
    public final Player2 getSource() {
        return source;
    }

    /**
     * Until this is called, source is null and every parsed event is created with a null source.
     */
    public final void setSource(Player2 source) {
        this.source = source;
    }

    protected Player2 source;
}
