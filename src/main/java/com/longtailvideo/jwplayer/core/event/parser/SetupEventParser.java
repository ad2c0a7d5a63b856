/*
 * Maps setup outcomes to events: READY gives a ReadyEvent, SETUP_ERROR gives a SetupErrorEvent
 * with a message and code, and other constants return null.
 */
package com.longtailvideo.jwplayer.core.event.parser;

import org.json.JSONObject;

import com.longtailvideo.jwplayer.core.event.SetupEvent;

import playback.event.PlayerEvent;
import playback.event.ReadyEvent;
import playback.event.SetupErrorEvent;

public final class SetupEventParser extends EventParser {
    public SetupEventParser() {
    }

    @Override
    public final PlayerEvent parse(Enum e, JSONObject data) {
        switch ((SetupEvent) e) {
            case READY:
                data.optDouble("setupTime", 0.0d);
                return new ReadyEvent(getSource());
            case SETUP_ERROR:
                String message = data.optString("message", "");
                // The payload's "code" becomes the event identifier, or -1 when absent; a missing
                // message becomes an empty string.
                int identifier = data.optInt("code", -1);
                return new SetupErrorEvent(getSource(), message, identifier);
            default:
                return null;
        }
    }
}
