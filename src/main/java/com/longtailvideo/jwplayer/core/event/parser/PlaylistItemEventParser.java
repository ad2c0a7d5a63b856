/*
 * Parses media-control messages through an injected PlaylistJson. OPEN parses an item list into an
 * OpenEvent, CLOSE gives a CloseEvent, PLAY parses the required item and gives a PlayEvent, and
 * other constants return null.
 */
package com.longtailvideo.jwplayer.core.event.parser;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import config.parse.PlaylistJson;
import playback.event.PlayerEvent;
import events.CloseEvent;
import events.OpenEvent;
import playback.event.PlayEvent;

import com.longtailvideo.jwplayer.core.event.MediaControlEvent;

public final class PlaylistItemEventParser extends EventParser {
    private PlaylistJson playlistParser;

    public PlaylistItemEventParser(PlaylistJson playlistParser) {
        this.playlistParser = playlistParser;
    }

    @Override
    public final PlayerEvent parse(Enum e, JSONObject data) throws JSONException {
        switch ((MediaControlEvent) e) {
            case OPEN:
                // A missing "items" key yields an empty list rather than an error, but a key that
                // holds a non-array still makes getJSONArray throw.
                JSONArray itemsData = data.has("items") ? data.getJSONArray("items") : new JSONArray();
                ArrayList items = this.playlistParser.parseItems(itemsData);
                data.optString("method", "");
                data.optString("relatedFile", "");
                return new OpenEvent(getSource(), items);
            case CLOSE:
                data.optString("method", "");
                return new CloseEvent(getSource());
            case PLAY:
                // getJSONObject throws JSONException when "item" is missing, so PLAY payloads must
                // carry an item object.
                this.playlistParser.parseItem(data.getJSONObject("item"));
                data.optBoolean("auto", true);
                data.optInt("position", 0);
                return new PlayEvent(getSource());
            default:
                return null;
        }
    }
}
