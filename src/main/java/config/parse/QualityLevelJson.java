/*
 * Maps a video quality level to and from a flat JSON object holding label, bitrate, size, index
 * and playlist position; serializeQualities applies serializeQuality to each element of a list.
 */
package config.parse;

import androidx.annotation.Nullable;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import quality.QualityLevel;

public final class QualityLevelJson {

    /**
     * Every key is optional. Absent or non-numeric numbers become -1 and a missing label becomes
     * the empty string, so {} yields a level whose numeric fields are all -1.
     */
    @Nullable
    public static QualityLevel parseQuality(@Nullable JSONObject qualityObj) {
        if (qualityObj == null) {
            return null;
        }
        String label = qualityObj.optString("label");
        int bitrate = qualityObj.optInt("bitrate", -1);
        int width = qualityObj.optInt("width", -1);
        int height = qualityObj.optInt("height", -1);
        int index = qualityObj.optInt("index", -1);
        int playlistPosition = qualityObj.optInt("playlistPosition", -1);

        QualityLevel.Builder builder = new QualityLevel.Builder();
        builder.bitrate = bitrate;
        builder.height = height;
        builder.width = width;
        builder.index = index;
        builder.playlistPosition = playlistPosition;
        builder.label = label;
        return new QualityLevel(builder);
    }

    /**
     * Null in gives null out. A JSONException is logged and the partly filled object is returned.
     */
    @Nullable
    public static JSONObject serializeQuality(@Nullable QualityLevel quality) {
        if (quality == null) {
            return null;
        }
        JSONObject obj = new JSONObject();
        try {
            obj.putOpt("label", quality.label());
            obj.putOpt("bitrate", quality.bitrate);
            obj.putOpt("height", quality.height);
            obj.putOpt("width", quality.width);
            obj.putOpt("index", quality.index);
            obj.putOpt("playlistPosition", quality.playlistPosition);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return obj;
    }

    @Nullable
    public static JSONArray serializeQualities(@Nullable List<QualityLevel> qualities) {
        if (qualities == null) {
            return null;
        }
        JSONArray quality = new JSONArray();
        // A null element in the list becomes a JSON null entry.
        for (QualityLevel level : qualities) {
            quality.put(serializeQuality(level));
        }
        return quality;
    }
}
