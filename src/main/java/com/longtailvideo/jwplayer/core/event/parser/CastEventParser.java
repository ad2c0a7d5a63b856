/*
 * Maps a CAST payload to a playback CastEvent carrying only the active flag, false when absent;
 * other types return null.
 */
package com.longtailvideo.jwplayer.core.event.parser;

import com.longtailvideo.jwplayer.core.event.CastEvent;
import playback.event.PlayerEvent;

import org.json.JSONObject;

public final class CastEventParser extends EventParser<CastEvent> {

    @Override
    public PlayerEvent parse(CastEvent type, JSONObject jsonData) {
        switch (type) {
            case CAST:
                boolean available = jsonData.optBoolean("available", false);
                boolean active = jsonData.optBoolean("active", false);
                String deviceName = jsonData.optString("deviceName", "");
                // The fully qualified name is needed because the imported enum CastEvent has the
                // same simple name.
                return new playback.event.CastEvent(source, active);
        }
        return null;
    }
}
