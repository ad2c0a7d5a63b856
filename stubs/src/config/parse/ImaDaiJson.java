package config.parse;

import org.json.JSONException;
import org.json.JSONObject;

import imadai.ImaDaiSettings;

/** Stand-in for the player SDK's IMA DAI settings codec (not served): the settings to and from their JSON. */
public class ImaDaiJson {
    public static ImaDaiSettings parseImaDai(JSONObject json) {
        return new ImaDaiSettings(json.optString("videoId", null), json.optString("cmsId", null),
                json.optString("assetKey", null), json.optString("apiKey", null));
    }

    public static JSONObject serializeImaDai(ImaDaiSettings settings) throws JSONException {
        JSONObject json = new JSONObject();
        json.putOpt("videoId", settings.videoId);
        json.putOpt("cmsId", settings.cmsId);
        json.putOpt("assetKey", settings.assetKey);
        json.putOpt("apiKey", settings.apiKey);
        return json;
    }
}
