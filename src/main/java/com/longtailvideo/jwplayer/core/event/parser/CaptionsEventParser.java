package com.longtailvideo.jwplayer.core.event.parser;

import java.util.ArrayList;

import com.longtailvideo.jwplayer.core.event.CaptionsEvent;
import config.parse.SideloadCodec;
import playback.event.CaptionsChangedEvent;
import playback.event.CaptionsListEvent;
import playback.event.PlayerEvent;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parser for caption events
 */
public final class CaptionsEventParser extends EventParser<CaptionsEvent> {

    /**
     * Parse given JSON into an actual {@link playback.event.PlayerEvent}.
     * @param type Type of the event
     * @param jsonData JSON object for the event
     * @return An implementation of {@link playback.event.PlayerEvent}, or null for an unhandled type
     */
    @Override
    public PlayerEvent parse(CaptionsEvent type, JSONObject jsonData) {
        switch (type) {
            case CAPTIONS_LIST:
                return parseCaptionsList(jsonData);
            case CAPTIONS_CHANGED:
                return parseCaptionsChanged(jsonData);
        }
        return null;
    }

    /**
     * "tracks" may be absent or not an array, in which case aTracks stays null and is passed to
     * SideloadCodec as is.
     */
    private PlayerEvent parseCaptionsList(JSONObject jsonData) {
        JSONArray aTracks = null;
        String s = jsonData.toString();
        JSONObject obj = null;
        try {
            obj = new JSONObject(s);
            aTracks = obj.optJSONArray("tracks");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (obj == null) {
            try {
                aTracks = new JSONArray(s);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        ArrayList captionData = SideloadCodec.parseArray(aTracks);
        // Without "track" the list reports -1. A changed event defaults to 0 instead.
        int currentTrack = jsonData.optInt("track", -1);
        return new CaptionsListEvent(source, captionData, currentTrack);

    }

    private PlayerEvent parseCaptionsChanged(JSONObject jsonData) {
        int currentTrack = jsonData.optInt("track", 0);
        return new CaptionsChangedEvent(source, currentTrack);
    }
}
