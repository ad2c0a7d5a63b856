/*
 * Maps seek and time constants to events built from optional numeric fields that each default to
 * 0.0 when absent. SEEK carries position and offset, SEEKED carries position only, and TIME
 * carries position and duration; other constants return null.
 */
package com.longtailvideo.jwplayer.core.event.parser;

import org.json.JSONObject;

import playback.event.PlayerEvent;
import events.SeekedEvent;
import events.SeekingEvent;
import playback.event.TimeEvent;

public final class SeekEventParser extends EventParser {
    public SeekEventParser() {
    }

    @Override
    public final PlayerEvent parse(Enum e, JSONObject data) {
        // None of the field reads below can throw, whatever the payload holds.
        switch ((com.longtailvideo.jwplayer.core.event.SeekEvent) e) {
            case SEEK:
                return new SeekingEvent(getSource(), data.optDouble("position", 0.0d), data.optDouble("offset", 0.0d));
            case SEEKED:
                return new SeekedEvent(getSource(), data.optDouble("position", 0.0d));
            case TIME:
                return new TimeEvent(getSource(), data.optDouble("position", 0.0d), data.optDouble("duration", 0.0d));
            default:
                return null;
        }
    }
}
