/*
 * Maps MUTE to a MuteEvent and VOLUME to a VolumeChangeEvent; other constants return null.
 */
package com.longtailvideo.jwplayer.core.event.parser;

import org.json.JSONException;
import org.json.JSONObject;

import com.longtailvideo.jwplayer.core.event.VolumeEvent;

import playback.event.MuteEvent;
import playback.event.PlayerEvent;
import events.VolumeChangeEvent;

public final class VolumeEventParser extends EventParser {
    public VolumeEventParser() {
    }

    @Override
    public final PlayerEvent parse(Enum e, JSONObject data) throws JSONException {
        switch ((VolumeEvent) e) {
            case MUTE:
                // A missing "mute" field is read as false.
                return new MuteEvent(getSource(), data.optBoolean("mute", false));
            case VOLUME:
                // Volume is required: getInt throws JSONException when it is absent or not
                // numeric.
                return new VolumeChangeEvent(this.source, data.getInt("volume"));
            default:
                return null;
        }
    }
}
