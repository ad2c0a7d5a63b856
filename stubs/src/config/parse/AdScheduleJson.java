package config.parse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ads.AdBreak;

/**
 * Stand-in for the player SDK's ad break codec (not served): a break to and from its JSON, its
 * "tag" (one URL or an array of them) and its "offset" ("pre" when absent).
 */
public class AdScheduleJson {
    public static AdBreak parseAdBreak(JSONObject json) throws JSONException {
        List<String> tags = new ArrayList<>();
        JSONArray tagArr = json.optJSONArray("tag");
        if (tagArr != null) {
            for (int i = 0; i < tagArr.length(); i++) {
                tags.add(tagArr.getString(i));
            }
        } else {
            tags.add(json.getString("tag"));
        }
        return new AdBreak(tags, json.optString("offset", "pre"));
    }

    /** Null for null breaks. */
    public static JSONArray serializeAdBreaks(List<AdBreak> adBreaks) throws JSONException {
        if (adBreaks == null) {
            return null;
        }
        JSONArray array = new JSONArray();
        for (AdBreak adBreak : adBreaks) {
            JSONObject json = new JSONObject();
            json.put("tag", new JSONArray(adBreak.tags));
            json.putOpt("offset", adBreak.offset);
            array.put(json);
        }
        return array;
    }
}
