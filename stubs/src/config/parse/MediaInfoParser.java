package config.parse;

import org.json.JSONException;
import org.json.JSONObject;

import playlists.PlaylistSource;

/**
 * Stand-in for the player SDK's media source codec (not served): a source to and from its JSON;
 * parsed alone, the source's file is its data.
 */
public final class MediaInfoParser {
    public final String data;

    private MediaInfoParser(String data) {
        this.data = data;
    }

    public static MediaInfoParser parse(JSONObject json) {
        return new MediaInfoParser(json.optString("file", null));
    }

    public static PlaylistSource parseSource(JSONObject json) throws JSONException {
        return new PlaylistSource(json.getString("file"), json.optString("label", null),
                json.optString("type", null), json.optBoolean("default", false));
    }

    public static JSONObject serializeSource(PlaylistSource source) throws JSONException {
        JSONObject json = new JSONObject();
        json.put("file", source.file);
        json.putOpt("label", source.label);
        json.putOpt("type", source.type);
        json.put("default", source.isDefault);
        return json;
    }
}
