package config.parse;

import captions.Caption2;
import java.util.ArrayList;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the player SDK's caption track codec (not served): a track to and from its JSON
 * (file, label, kind, default), as the core's captions list and the sideloaded formats carry it.
 */
public class SideloadCodec {
    public String encode(Caption2 track) {
        JSONObject json = new JSONObject();
        try {
            json.putOpt("file", track.url);
            json.putOpt("label", track.label);
            json.put("kind", track.type);
            json.putOpt("default", track.isDefault);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    public Caption2 decode(JSONObject json) {
        Caption2.CaptionTrackBuilder builder = new Caption2.CaptionTrackBuilder();
        builder.id = json.optString("file", null);
        builder.label = json.optString("label", null);
        builder.type = json.optInt("kind", 0);
        if (json.has("default")) {
            builder.setDefault(json.optBoolean("default", false));
        }
        return builder.build();
    }

    /** The tracks of a JSON array; an entry that isn't an object is left out. */
    public static ArrayList<Caption2> parseArray(JSONArray tracks) {
        ArrayList<Caption2> list = new ArrayList<>();
        SideloadCodec codec = new SideloadCodec();
        for (int i = 0; tracks != null && i < tracks.length(); i++) {
            JSONObject track = tracks.optJSONObject(i);
            if (track != null) {
                list.add(codec.decode(track));
            }
        }
        return list;
    }
}
