/*
 * Handles the META constant by passing the payload's "metadata" object to a MediaInfoJson parser
 * and then returning a MetaEvent; other constants return null.
 */
package com.longtailvideo.jwplayer.core.event.parser;

import org.json.JSONException;
import org.json.JSONObject;

import config.parse.MediaInfoJson;
import playback.event.MetaEvent;
import playback.event.PlayerEvent;

public final class MetadataEventParser extends EventParser {

    /**
     * Static, so a single parser instance serves every MetadataEventParser.
     */
    private static final MediaInfoJson mediaInfoJson = new MediaInfoJson();

    public MetadataEventParser() {
    }

    @Override
    public final PlayerEvent parse(Enum e, JSONObject data) throws JSONException {
        switch ((com.longtailvideo.jwplayer.core.event.MetaEvent) e) {
            case META:
                // getJSONObject throws JSONException when "metadata" is absent or is not an
                // object.
                mediaInfoJson.parseMediaInfo(data.getJSONObject("metadata"));
                return new MetaEvent(getSource());
            default:
                return null;
        }
    }
}
