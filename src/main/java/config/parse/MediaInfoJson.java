/*
 * Converts media track information between a JSON object and MediaConfig in both directions:
 * parseMediaInfo reads the "video", "audio" and "id3" sections into a MediaConfig.Builder, and
 * toJson writes the same keys back out. ID3 frames are stored as objects tagged by a "type" string
 * ("TIF", "PRIV", "GEOB", "BYTE_ARRAY"), with binary payloads carried as Base64 text. Both methods
 * must agree on these tags and field names for frames to survive a round trip.
 */
package config.parse;

import android.util.Base64;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.exoplayer2.metadata.id3.BinaryFrame;
import com.google.android.exoplayer2.metadata.id3.GeobFrame;
import com.google.android.exoplayer2.metadata.id3.Id3Frame;
import com.google.android.exoplayer2.metadata.id3.PrivFrame;
import com.google.android.exoplayer2.metadata.id3.TextInformationFrame;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import mediainfo.MediaConfig;

public final class MediaInfoJson {

    /**
     * Returns null for null input, and also when any required section or frame field is missing or
     * has the wrong type, because one JSONException catch covers the whole read. Absent numeric
     * fields fall back to -1 and absent strings to the empty string, so
     * {"video":{},"audio":{},"id3":[]} gives a config with width -1 and an empty frame list.
     */
    @Nullable
    public static MediaConfig parseMediaInfo(@Nullable JSONObject mediaInfoJson) {
        if (mediaInfoJson == null) {
            return null;
        }
        MediaConfig.Builder config = new MediaConfig.Builder();
        try {

            // getJSONObject throws when "video" is missing or is not an object, which jumps to the
            // catch and makes the whole result null.
            JSONObject videoObj = mediaInfoJson.getJSONObject("video");
            config.videoBitrate = videoObj.optInt("bitrate", -1);
            config.videoMimeType = videoObj.optString("mimeType");
            // The -1 fallback survives the float cast as -1.0f, so it matches the integer fields'
            // value for absence.
            config.frameRate = (float) videoObj.optDouble("frameRate", -1);
            config.droppedFrames = videoObj.optInt("droppedFrames", -1);
            config.videoId = videoObj.optString("id");
            config.width = videoObj.optInt("width", -1);
            config.height = videoObj.optInt("height", -1);

            JSONObject audioObj = mediaInfoJson.getJSONObject("audio");
            config.audioChannels = audioObj.optInt("channels", -1);
            config.audioBitrate = audioObj.optInt("bitrate", -1);
            config.audioSamplingRate = audioObj.optInt("samplingRate", -1);
            config.audioMimeType = audioObj.optString("mimeType");
            config.audioId = audioObj.optString("id");
            config.audioLanguage = audioObj.optString("language");

            List<Id3Frame> id3Frames = new ArrayList<>();
            // "id3" is required as well; an empty array is accepted and gives an empty frame list.
            JSONArray id3Arr = mediaInfoJson.getJSONArray("id3");
            for (int i = 0; i < id3Arr.length(); i++) {
                JSONObject id3Obj = id3Arr.getJSONObject(i);
                // Each entry needs a string "type". Every field read for that type is required, so
                // one incomplete frame discards the whole result.
                String type = id3Obj.getString("type");
                Id3Frame frame = null;
                switch (type) {
                    case "TIF":
                        String tifDescr = id3Obj.getString("description");
                        String tifVal = id3Obj.getString("value");
                        String tifId = id3Obj.getString("id");
                        frame = new TextInformationFrame(tifId, tifDescr, tifVal);
                        break;
                    case "PRIV":
                        String privOwner = id3Obj.getString("owner");
                        // Flag 0 is Base64.DEFAULT, which accepts the line breaks that
                        // encodeToString inserts with the same flag in toJson. Malformed Base64
                        // makes decode throw IllegalArgumentException, which the JSONException
                        // catch does not handle, so it reaches the caller.
                        byte[] privData = Base64.decode(id3Obj.getString("privateData"), 0);
                        frame = new PrivFrame(privOwner, privData);
                        break;
                    case "GEOB":
                        String mime = id3Obj.getString("mimeType");
                        String filename = id3Obj.getString("filename");
                        String descr = id3Obj.getString("description");
                        byte[] data = Base64.decode(id3Obj.getString("data"), 0);
                        frame = new GeobFrame(mime, filename, descr, data);
                        break;
                    case "BYTE_ARRAY":
                        String arrId = id3Obj.getString("id");
                        byte[] arr = Base64.decode(id3Obj.getString("data"), 0);
                        frame = new BinaryFrame(arrId, arr);
                        break;
                    // An entry with an unrecognized type leaves frame null and is skipped, so it
                    // does not fail the parse.
                    default:
                        "Unsupported metadata type: ".concat(type);
                        break;
                }
                if (frame != null) {
                    id3Frames.add(frame);
                }
            }
            config.id3Frames = id3Frames;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }

        // Reached only after every section was read; any exception earlier returns before the
        // config is built.
        return new MediaConfig(config);
    }

    /**
     * Never returns null. A JSONException partway through is logged and the partly filled object
     * is returned, so keys after the failing put are missing.
     */
    @NonNull
    public static JSONObject toJson(@NonNull MediaConfig mediaConfig) {
        JSONObject json = new JSONObject();
        try {
            JSONObject videoObj = new JSONObject();
            videoObj.put("bitrate", mediaConfig.videoBitrate);
            videoObj.put("mimeType", mediaConfig.videoMimeType);
            videoObj.put("id", mediaConfig.videoId);
            videoObj.put("frameRate", mediaConfig.frameRate);
            videoObj.put("droppedFrames", mediaConfig.droppedFrames);
            videoObj.put("width", mediaConfig.width);
            videoObj.put("height", mediaConfig.height);
            json.put("video", videoObj);

            JSONObject audioObj = new JSONObject();
            audioObj.put("bitrate", mediaConfig.audioBitrate);
            audioObj.put("mimeType", mediaConfig.audioMimeType);
            audioObj.put("id", mediaConfig.audioId);
            audioObj.put("channels", mediaConfig.audioChannels);
            audioObj.put("samplingRate", mediaConfig.audioSamplingRate);
            audioObj.put("language", mediaConfig.audioLanguage);
            json.put("audio", audioObj);

            JSONArray id3Arr = new JSONArray();
            // Frames are matched by runtime class in the same four cases that parseMediaInfo
            // recognizes. Each case writes the "type" tag that selects the matching case when the
            // object is read back.
            for (Id3Frame frame : mediaConfig.id3Frames) {
                JSONObject frameObj = null;
                if (frame instanceof TextInformationFrame) {
                    frameObj = new JSONObject();
                    TextInformationFrame textInfoFrame = (TextInformationFrame) frame;
                    frameObj.put("type", "TIF");
                    frameObj.put("id", textInfoFrame.id);
                    frameObj.put("description", textInfoFrame.description);
                    frameObj.put("value", textInfoFrame.value);
                } else if (frame instanceof PrivFrame) {
                    frameObj = new JSONObject();
                    PrivFrame privFrame = (PrivFrame) frame;
                    frameObj.put("type", "PRIV");
                    frameObj.put("owner", privFrame.owner);
                    // Flag 0 (Base64.DEFAULT) adds line breaks to long payloads; the parser
                    // decodes with the same flag, so the bytes round-trip.
                    frameObj.put("privateData", Base64.encodeToString(privFrame.privateData, 0));
                } else if (frame instanceof GeobFrame) {
                    frameObj = new JSONObject();
                    GeobFrame geobFrame = (GeobFrame) frame;
                    frameObj.put("type", "GEOB");
                    frameObj.put("mimeType", geobFrame.mimeType);
                    frameObj.put("filename", geobFrame.filename);
                    frameObj.put("description", geobFrame.description);
                    frameObj.put("data", Base64.encodeToString(geobFrame.data, 0));
                } else if (frame instanceof BinaryFrame) {
                    frameObj = new JSONObject();
                    BinaryFrame binaryFrame = (BinaryFrame) frame;
                    frameObj.put("type", "BYTE_ARRAY");
                    frameObj.put("id", binaryFrame.id);
                    frameObj.put("data", Base64.encodeToString(binaryFrame.data, 0));
                } else {
                    frame.getClass().toString();
                }
                if (frameObj != null) {
                    id3Arr.put(frameObj);
                }
            }
            // "id3" is always written, as an empty array when there are no frames, because
            // parseMediaInfo requires the key.
            json.put("id3", id3Arr);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }
}
