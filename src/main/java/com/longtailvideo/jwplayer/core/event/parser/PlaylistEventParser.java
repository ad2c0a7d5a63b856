/*
 * Builds playlist events from JSON through an injected PlaylistJson. A whole-playlist message
 * becomes a PlaylistEvent2 with parsed items, an item message becomes a PlaylistItemEvent with its
 * index and parsed item, and completion becomes a PlaylistCompleteEvent. Other constants return
 * null.
 */
package com.longtailvideo.jwplayer.core.event.parser;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import config.parse.PlaylistJson;
import playback.event.PlayerEvent;
import events.PlaylistCompleteEvent;
import playback.event.PlaylistEvent2;
import playback.event.PlaylistItemEvent;

import com.longtailvideo.jwplayer.core.event.PlaylistEvent;

public final class PlaylistEventParser extends EventParser {
    /**
     * Supplied by the constructor and used to parse both the item list and single items.
     */
    private PlaylistJson playlistParser;


    public PlaylistEventParser(PlaylistJson playlistParser) {
        this.playlistParser = playlistParser;
    }

    @Override
    public final PlayerEvent parse(Enum e, JSONObject data) throws JSONException {
        switch ((PlaylistEvent) e) {
            case PLAYLIST:
                ArrayList items = this.playlistParser.parseItems(data.getJSONArray("playlist"));
                return new PlaylistEvent2(items, getSource());
            case PLAYLIST_ITEM:
                // Both "index" and "item" are read with strict getters, so a payload missing
                // either one throws JSONException instead of producing an event.
                return new PlaylistItemEvent(getSource(), data.getInt("index"), this.playlistParser.parseItem(data.getJSONObject("item")));
            case PLAYLIST_COMPLETE:
                return new PlaylistCompleteEvent(getSource());
            default:
                return null;
        }
    }
}
