package config.parse;

import org.json.JSONObject;

/** Stand-in for the player SDK's parser of a media source config: the source's file is its data. */
public final class MediaInfoParser {
    public final String data;

    private MediaInfoParser(String data) {
        this.data = data;
    }

    public static MediaInfoParser parse(JSONObject json) {
        return new MediaInfoParser(json.optString("file", null));
    }
}
