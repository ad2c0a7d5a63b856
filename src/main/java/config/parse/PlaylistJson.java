/*
 * Converts playlist items (Cue) to and from JSON. parseItems and serializeItems walk arrays and
 * call parseItem or serializeItem for each element. Those two map the item's scalar fields
 * directly and hand nested parts to other classes: sources to MediaInfoParser, caption tracks to
 * SideloadCodec, ad breaks to AdScheduleJson and IMA DAI settings to ImaDaiJson. External metadata
 * and HTTP headers are converted inline.
 */
package config.parse;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ads.AdBreak;
import analytics.AnalyticsEventListener;
import captions.Caption2;
import imadai.ImaDaiSettings;
import player.media.Cue;
import playlists.ExternalMetadata;
import playlists.PlaylistSource;

public final class PlaylistJson {

    /**
     * Supplied by the constructor. serializeItem calls trackJson to encode caption tracks; the
     * other nested conversions in this class are static calls on these classes.
     */
    public final ImaDaiJson imaDaiJson;
    public final MediaInfoParser sourceJson;
    public final SideloadCodec trackJson;
    public final AnalyticsEventListener externalMetadataJson;
    public final AdScheduleJson adScheduleJson;

    public PlaylistJson(@NonNull ImaDaiJson imaDaiJson,
                        @NonNull MediaInfoParser sourceJson,
                        @NonNull SideloadCodec trackJson,
                        @NonNull AnalyticsEventListener externalMetadataJson,
                        @NonNull AdScheduleJson adScheduleJson) {
        this.imaDaiJson = imaDaiJson;
        this.sourceJson = sourceJson;
        this.trackJson = trackJson;
        this.externalMetadataJson = externalMetadataJson;
        this.adScheduleJson = adScheduleJson;
    }

    /**
     * Returns null only for null input. An element that is not an object, or whose parseItem
     * throws, is logged and skipped, so the list can be shorter than the array: three entries
     * whose second is a string give two items.
     */
    @Nullable
    public final ArrayList<Cue> parseItems(@Nullable JSONArray jsonArray) {
        if (jsonArray == null) {
            return null;
        }
        ArrayList<Cue> playlist = new ArrayList<>();
        for (int i = 0; i < jsonArray.length(); i++) {
            try {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                playlist.add(parseItem(jsonObject));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return playlist;
    }

    /**
     * Null in gives null out, which lets serializeConfig's putOpt leave the key out. Each item is
     * serialized on its own.
     */
    @Nullable
    public final JSONArray serializeItems(@Nullable List<Cue> items) {
        if (items == null) {
            return null;
        }
        JSONArray jsonArray = new JSONArray();
        for (Cue item : items) {
            jsonArray.put(serializeItem(item));
        }
        return jsonArray;
    }

    /**
     * Scalar fields are optional: strings default to null, and "starttime" and "duration" default
     * to 0. A nested section that is present must be well formed, because getJSONArray,
     * getJSONObject and the required fields inside throw JSONException to the caller; parseItems
     * turns that into a skipped item.
     */
    @NonNull
    public final Cue parseItem(@Nullable JSONObject json) throws JSONException {
        Map<String, String> headers = null;
        String title = json.optString("title", null);
        String description = json.optString("description", null);
        String file = json.optString("file", null);
        String image = json.optString("image", null);
        String mediaId = json.optString("mediaid", null);
        String feedId = json.optString("feedid", null);
        String recommendations = json.optString("recommendations", null);
        double offset = json.optDouble("starttime", 0);
        int duration = json.optInt("duration", 0);

        List<Caption2> tracks = null;
        List<PlaylistSource> sources = null;
        List<ExternalMetadata> externalMetadata = null;
        List<AdBreak> adSchedule = null;
        ImaDaiSettings imaDaiSettings = null;

        if (json.has("tracks")) {
            JSONArray tracksArr = json.getJSONArray("tracks");
            tracks = SideloadCodec.parseArray(tracksArr);
        }

        if (json.has("sources")) {
            JSONArray sourcesArr = json.getJSONArray("sources");
            if (sourcesArr != null) {
                sources = new ArrayList<>();
                for (int i = 0; i < sourcesArr.length(); i++) {
                    // Each source must be an object; a non-object entry throws and fails the whole
                    // item.
                    sources.add(MediaInfoParser.parseSource(sourcesArr.getJSONObject(i)));
                }
            }
        }

        if (json.has("externalMetadata")) {
            JSONArray externalMetadataArr = json.getJSONArray("externalMetadata");
            if (externalMetadataArr != null) {
                externalMetadata = new ArrayList<>();
                for (int i = 0; i < externalMetadataArr.length(); i++) {
                    // JSON null entries become null list elements instead of being dropped, so
                    // positions in the list match the array.
                    JSONObject metadataObj = externalMetadataArr.isNull(i)
                            ? null : externalMetadataArr.getJSONObject(i);
                    ExternalMetadata metadata;
                    if (metadataObj == null) {
                        metadata = null;
                    } else {
                        // "id" and "startTime" are required; "endTime" is optional, and optDouble
                        // returns NaN when it is missing.
                        int id = metadataObj.getInt("id");
                        double startTime = metadataObj.getDouble("startTime");
                        double endTime = metadataObj.optDouble("endTime");
                        metadata = new ExternalMetadata(id, startTime, endTime);
                    }
                    externalMetadata.add(metadata);
                }
            }
        }

        // The schedule may sit under "adschedule" or "schedule", either as an array of break
        // objects or as an object whose values are break objects. "adschedule" is tried first for
        // each shape, so an array under one key and an object under the other are both used, with
        // the array breaks first. If neither key holds an array or an object, adSchedule stays an
        // empty list rather than null.
        if (json.has("adschedule") || json.has("schedule")) {
            adSchedule = new ArrayList<>();
            JSONArray adScheduleArr = json.optJSONArray("adschedule");
            if (adScheduleArr == null) {
                adScheduleArr = json.optJSONArray("schedule");
            }
            JSONObject adScheduleObj = json.optJSONObject("adschedule");
            if (adScheduleObj == null) {
                adScheduleObj = json.optJSONObject("schedule");
            }
            if (adScheduleArr != null) {
                for (int i = 0; i < adScheduleArr.length(); i++) {
                    JSONObject adBreakObj = adScheduleArr.getJSONObject(i);
                    AdBreak adBreak = AdScheduleJson.parseAdBreak(adBreakObj);
                    adSchedule.add(adBreak);
                }
            }
            if (adScheduleObj != null) {
                // Breaks from the object form are added in the order keys() yields them; the key
                // names themselves are not kept.
                Iterator<String> it = adScheduleObj.keys();
                while(it.hasNext()) {
                    JSONObject adBreakObj = adScheduleObj.getJSONObject(it.next());
                    AdBreak adBreak = AdScheduleJson.parseAdBreak(adBreakObj);
                    adSchedule.add(adBreak);
                }
            }
        }

        if (json.has("imaDaiSettings")) {
            JSONObject imaDaiObj = json.getJSONObject("imaDaiSettings");
            imaDaiSettings = ImaDaiJson.parseImaDai(imaDaiObj);
        }

        // Every header value is read with getString. A "httpheaders" value that is not an object
        // throws and fails the item.
        if (json.has("httpheaders")) {
            headers = new HashMap<>();
            JSONObject httpObj = json.getJSONObject("httpheaders");
            Iterator<String> it = httpObj.keys();
            while(it.hasNext()) {
                String next = it.next();
                headers.put(next, httpObj.getString(next));
            }
        }

        // Absent sections are passed as null, except adSchedule, which is an empty list whenever
        // either schedule key existed.
        Cue.Builder builder = new Cue.Builder();
        builder.title = title;
        builder.description = description;
        builder.file = file;
        builder.image = image;
        builder.mediaId = mediaId;
        builder.feedId = feedId;
        builder.sources = sources;
        builder.tracks = tracks;
        builder.httpHeaders = headers;
        builder.recommendations = recommendations;
        builder.imaDaiSettings = imaDaiSettings;
        builder.adSchedule = adSchedule;
        builder.startTime = offset;
        builder.externalMetadata = externalMetadata;
        builder.duration = duration;
        return new Cue(builder);
    }

    /**
     * Never returns null. putOpt leaves out null fields, and a JSONException is logged with the
     * object returned as filled so far, so keys after the failing put are missing.
     */
    @NonNull
    public final JSONObject serializeItem(@NonNull Cue mediaItem) {
        JSONObject json = new JSONObject();
        try {
            json.putOpt("title", mediaItem.title);
            json.putOpt("description", mediaItem.description);
            json.putOpt("file", mediaItem.file);
            json.putOpt("image", mediaItem.image);
            json.putOpt("mediaid", mediaItem.mediaId);
            json.putOpt("feedid", mediaItem.feedId);
            json.putOpt("starttime", mediaItem.startTime);
            json.putOpt("duration", mediaItem.duration);
            json.putOpt("recommendations", mediaItem.recommendations);

            JSONArray sourcesArr = null;
            if (mediaItem.sources != null) {
                sourcesArr = new JSONArray();
                for (PlaylistSource source : mediaItem.sources) {
                    sourcesArr.put(MediaInfoParser.serializeSource(source));
                }
            }
            json.putOpt("sources", sourcesArr);

            JSONArray tracksArr = null;
            if (mediaItem.tracks != null) {
                tracksArr = new JSONArray();
                for (Caption2 track : mediaItem.tracks) {
                    // encode returns JSON text, which is parsed back into an object. Text that is
                    // not a JSON object throws here and ends the serialization at this point.
                    tracksArr.put(new JSONObject(trackJson.encode(track)));
                }
            }
            json.putOpt("tracks", tracksArr);
            // Written only under "adschedule", never under "schedule"; putOpt drops a null result.
            json.putOpt("adschedule", AdScheduleJson.serializeAdBreaks(mediaItem.adSchedule));

            if (mediaItem.httpHeaders != null) {
                json.put("httpheaders", new JSONObject(mediaItem.httpHeaders));
            }
            // "useswidevine" is always written and only records whether a DRM configuration is
            // present; the configuration itself is not serialized.
            if (mediaItem.drmConfig != null) {
                json.put("useswidevine", true);
            } else {
                json.put("useswidevine", false);
            }

            if (mediaItem.imaDaiSettings != null) {
                JSONObject imaDaiObj = ImaDaiJson.serializeImaDai(mediaItem.imaDaiSettings);
                json.putOpt("imaDaiSettings", imaDaiObj);
            }

            // An empty metadata list is left out entirely. Null entries are written as JSON null
            // so that positions stay intact, matching how parseItem reads them back.
            if (mediaItem.externalMetadata != null && mediaItem.externalMetadata.size() > 0) {
                JSONArray externalMetadataArr = new JSONArray();
                for (ExternalMetadata metadata : mediaItem.externalMetadata) {
                    JSONObject metadataObj = null;
                    if (metadata != null) {
                        metadataObj = new JSONObject();
                        // The inner try keeps one bad entry from stopping the item; fields put
                        // before the failure stay in that entry.
                        try {
                            metadataObj.putOpt("startTime", metadata.startTime);
                            metadataObj.putOpt("id", metadata.id);
                            metadataObj.putOpt("endTime", metadata.endTime);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    externalMetadataArr.put(metadataObj);
                }
                json.putOpt("externalMetadata", externalMetadataArr);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

}
