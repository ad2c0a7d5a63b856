/*
 * Converts playback messages into player events, where the enum constant picks the event type and
 * the JSON payload supplies its fields. Play, pause, buffer and idle first check the "oldstate"
 * field through parseState, so a bad payload throws before any event is built. The other cases
 * read optional fields with defaults, except the playback rate, which is required. Constants with
 * no case return null.
 */
package com.longtailvideo.jwplayer.core.event.parser;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

import player.PlaybackState2;
import playback.event.BufferEvent;
import playback.event.CompleteEvent;
import events.FirstFrameEvent;
import playback.event.IdleEvent;
import playback.event.PauseEvent;
import playback.event.PlayEvent;
import events.PlaybackRateChangedEvent;
import playback.event.PlayerEvent;
import playback.event.WarningEvent;

import com.longtailvideo.jwplayer.core.event.IndexedEvent;
import com.longtailvideo.jwplayer.core.event.PlaybackEvent;

public final class MediaEventParser extends EventParser {
    public MediaEventParser() {
    }

    @Override
    public final PlayerEvent parse(Enum e, JSONObject data) throws JSONException {
        // The cast throws ClassCastException if a constant of another enum type is passed.
        switch ((PlaybackEvent) e) {
            case PLAY:
                parseState(data);
                return new PlayEvent(getSource());
            case PAUSE:
                parseState(data);
                return new PauseEvent(getSource());
            case BUFFER:
                parseState(data);
                return new BufferEvent(getSource());
            case IDLE:
                parseState(data);
                return new IdleEvent(getSource());
            case COMPLETE:
                return new CompleteEvent(getSource());
            case FIRST_FRAME:
                data.optDouble("loadTime", 0.0d);
                return new FirstFrameEvent(getSource());
            case ERROR:
                // Missing fields fall back to an empty message and to -1 for both the exception
                // key and the code, so reading this payload never throws.
                String message = data.optString("message", "");
                int exceptionKey = data.optInt("exceptionIdentifier", -1);
                int code = data.optInt("code", -1);
                return new IndexedEvent(getSource(), message, exceptionKey, code);
            case WARNING:
                String warningMessage = data.optString("message", "");
                return new WarningEvent(getSource(), warningMessage);
            case PLAYBACK_RATE_CHANGED:
                // getDouble throws JSONException when "playbackRate" is missing or not numeric, so
                // such a payload produces no event.
                double rate = data.getDouble("playbackRate");
                return new PlaybackRateChangedEvent(getSource(), rate);
            default:
                return null;
        }
    }

    // Reads the previous state; throws if it is missing or not a known state.
    private static PlaybackState2 parseState(JSONObject data) throws JSONException {
        // The upper-casing uses Locale.US so that, for example, "idle" becomes IDLE even under a
        // default locale with different rules for the letter i.
        return PlaybackState2.valueOf(data.getString("oldstate").toUpperCase(Locale.US));
    }
}
