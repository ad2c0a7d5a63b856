package com.longtailvideo.jwplayer.core.event.parser;

import events.BufferChangeEvent;
import playback.event.PlayerEvent;

import com.longtailvideo.jwplayer.core.event.BufferEvent;

import org.json.JSONObject;

/**
 * Parser for buffer events
 */
public final class BufferEventParser extends EventParser<BufferEvent> {

    /**
     * Parse given JSON into an actual {@link playback.event.PlayerEvent}.
     * @param type Type of the event
     * @param jsonData JSON object for the event
     * @return An implementation of {@link playback.event.PlayerEvent}, or null for an unhandled type
     */
    @Override
    public PlayerEvent parse(BufferEvent type, JSONObject jsonData) {
        switch (type) {
            case BUFFER_CHANGE:
                return parseBufferChange(jsonData);
        }
        return null;
    }

    /**
     * Every field falls back to 0, so this never throws.
     */
    private PlayerEvent parseBufferChange(JSONObject jsonData) {
        int bufferPercent = jsonData.optInt("bufferPercent", 0);
        double position = jsonData.optDouble("position", 0);
        double duration = jsonData.optDouble("duration", 0);
        // The event carries the buffer percent and duration only.
        return new BufferChangeEvent(source, bufferPercent, duration);
    }
}
