/*
 * Maps the FULLSCREEN constant to a FullscreenChangeEvent whose flag comes from the "fullscreen"
 * field, which is read as false when absent; any other constant returns null.
 */
package com.longtailvideo.jwplayer.core.event.parser;

import org.json.JSONObject;

import com.longtailvideo.jwplayer.core.event.FullscreenEvent;

import playback.event.FullscreenChangeEvent;
import playback.event.PlayerEvent;

public final class FullscreenEventParser extends EventParser {
    public FullscreenEventParser() {
    }

    @Override
    public final PlayerEvent parse(Enum e, JSONObject data) {
        switch ((FullscreenEvent) e) {
            case FULLSCREEN:
                return new FullscreenChangeEvent(getSource(), data.optBoolean("fullscreen", false));
            default:
                return null;
        }
    }
}
