/*
 * Turns a player setup JSON object into a PlayerConfig and serializes a PlayerConfig back to JSON.
 * parseConfig reads top-level options one key at a time. It passes playlist items to the injected
 * PlaylistJson and advertising to the injected AdvertisingJson, and sends the related, sharing and
 * UI sections to static parsers. The playlist must be read before the related section, because the
 * media id of the last playlist item is passed into RelatedJson. serializeConfig adds fixed keys
 * for the embedded player and writes back only the options that are set.
 */
package config.parse;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import config.UiFlags;
import player.config.PlayerConfig;
import player.media.Cue;

public final class PlayerConfigJson {

    /**
     * The delegate parsers, each supplied once by the constructor and kept final.
     */
    public final PlaylistJson playlistJson;
    public final RelatedJson relatedJson;
    public final LinkJsonParser sharingJson;
    public final AdvertisingJson advertisingJson;
    public final UiFlagsJsonParser uiConfigJson;

    public PlayerConfigJson(@NonNull PlaylistJson playlistJson,
                            @NonNull RelatedJson relatedJson,
                            @NonNull LinkJsonParser sharingJson,
                            @NonNull AdvertisingJson advertisingJson,
                            @NonNull UiFlagsJsonParser uiConfigJson) {
        this.playlistJson = playlistJson;
        this.relatedJson = relatedJson;
        this.sharingJson = sharingJson;
        this.advertisingJson = advertisingJson;
        this.uiConfigJson = uiConfigJson;
    }

    /**
     * Returns null for null input, and whenever a JSONException or NumberFormatException escapes
     * any step. One malformed option, such as "mute": "yes", discards the whole configuration, not
     * just that option. Absent options leave the builder's own values untouched.
     */
    @Nullable
    public final PlayerConfig parseConfig(@Nullable JSONObject json) {
        if (json == null) {
            return null;
        }
        try {
            PlayerConfig.Builder configBuilder = new PlayerConfig.Builder();
            String relatedMediaId = null;

            // A root object that looks like a media item, with "file" plus a "title" or
            // "description", becomes a one-item playlist. Otherwise "file" and "image" are kept as
            // plain top-level fields. A "playlist" key read further down replaces that one-item
            // playlist.
            if (json.has("file") && (json.has("title") || json.has("description"))) {
                ArrayList<Cue> playlist = new ArrayList<>();
                playlist.add(playlistJson.parseItem(json));
                configBuilder.playlist = playlist;
            } else {
                configBuilder.file = json.optString("file", null);
                configBuilder.image = json.optString("image", null);
            }

            // getBoolean rejects a value that is not a boolean with a JSONException, which ends
            // the parse. useTextureView below uses optBoolean instead, so a bad value there simply
            // becomes false.
            if (json.has("mute")) {
                configBuilder.mute = json.getBoolean("mute");
            }
            if (json.has("useTextureView")) {
                configBuilder.useTextureView = json.optBoolean("useTextureView", false);
            }

            if (json.has("autostart")) {
                configBuilder.autostart = json.getBoolean("autostart");
            }
            if (json.has("nextupoffset")) {
                // "50%" sets nextUpPercent to 50. A plain number sets nextUpSeconds, and getInt
                // also accepts numeric strings such as "10". A prefix like "5.5%" throws
                // NumberFormatException, and the parse then returns null.
                String nextupoffset = json.getString("nextupoffset");
                if (nextupoffset.contains("%")) {
                    configBuilder.nextUpPercent = Integer.parseInt(nextupoffset.substring(0, nextupoffset.indexOf("%")));
                } else {
                    configBuilder.nextUpSeconds = json.getInt("nextupoffset");
                }
            }
            if (json.has("repeat")) {
                configBuilder.repeat = json.getBoolean("repeat");
            }
            if (json.has("allowCrossProtocolRedirectsSupport")) {
                configBuilder.allowCrossProtocolRedirects = json.getBoolean("allowCrossProtocolRedirectsSupport");
            }
            if (json.has("displaytitle")) {
                configBuilder.displayTitle = json.getBoolean("displaytitle");
            }
            if (json.has("displaydescription")) {
                configBuilder.displayDescription = json.getBoolean("displaydescription");
            }
            if (json.has("stretching")) {
                configBuilder.stretching = json.optString("stretching", null);
            }
            if (json.has("thumbnailPreview")) {
                // A non-numeric "thumbnailPreview" falls back to 103 instead of failing.
                configBuilder.thumbnailPreview = json.optInt("thumbnailPreview", 103);
            }
            if (json.has("preload")) {
                // Only the exact string "none" turns preloading off; "auto", "metadata" or any
                // other value sets preload to true.
                configBuilder.preload = !Objects.equals(json.optString("preload", "auto"), "none");
            }

            if (json.has("playlist")) {
                // A string is taken as a playlist URL. Any other value must be an array, or
                // getJSONArray throws and the parse returns null.
                if (!(json.get("playlist") instanceof String)) {
                    ArrayList<Cue> playlist = playlistJson.parseItems(json.getJSONArray("playlist"));
                    if (!playlist.isEmpty()) {
                        // The media id of the last item is kept for the related feed: for items
                        // with ids "a", "b", "c" it is "c". An empty array leaves it null, and so
                        // does a URL playlist.
                        relatedMediaId = playlist.get(playlist.size() - 1).mediaId;
                    }
                    configBuilder.playlist = playlist;
                } else {
                    configBuilder.playlistUrl = json.getString("playlist");
                }
            }
            if (json.has("playlistIndex")) {
                configBuilder.playlistIndex = json.getInt("playlistIndex");
            }

            if (json.has("related")) {
                // relatedMediaId is filled only by the array branch above, so this call must stay
                // after the playlist handling for the "mediaid" placeholder to be replaced.
                configBuilder.related = RelatedJson.parseRelated(relatedMediaId, json.getJSONObject("related"));
            }

            if (json.has("sharing")) {
                configBuilder.sharing = LinkJsonParser.parseLink(json.getJSONObject("sharing"));
            }


            if (json.has("uiConfig")) {
                configBuilder.uiConfig = UiFlagsJsonParser.parseUiFlags(json.getJSONObject("uiConfig"));
            }


            // optJSONObject returns null when "advertising" is missing or is not an object, so a
            // bad value is skipped. "sharing" and "uiConfig" use getJSONObject instead, and a bad
            // value there fails the parse.
            JSONObject advertisingObj = json.optJSONObject("advertising");
            if (advertisingObj != null) {
                configBuilder.advertising = advertisingJson.parseAdvertising(advertisingObj);
            }

            ArrayList<Float> playbackRates = null;
            if (json.has("playbackRates")) {
                JSONArray jsonArray = json.getJSONArray("playbackRates");
                playbackRates = new ArrayList<>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    Object object = jsonArray.get(i);
                    // Keeps only Double or Integer entries from 0.25 to 4.0 inclusive; strings,
                    // other number types and out-of-range values are dropped without error. For
                    // [0.5, 1, 8, "2"] the list becomes [0.5, 1.0].
                    if ((object instanceof Double || object instanceof Integer) &&
                            (float) jsonArray.getDouble(i) <= 4.0f &&
                            (float) jsonArray.getDouble(i) >= 0.25f) {
                        playbackRates.add((float) jsonArray.getDouble(i));
                    }
                }
            }
            // An empty or fully filtered array still yields an empty rates array, while a missing
            // key leaves playbackRates unset.
            if (playbackRates != null) {
                int i = 0;
                double[] rates = new double[playbackRates.size()];
                for (float rate : playbackRates) {
                    // Values pass through float, so a rate of 1.1 arrives in the double array as
                    // 1.100000023841858.
                    rates[i] = rate;
                    i++;
                }
                configBuilder.playbackRates = rates;
            }

            return new PlayerConfig(configBuilder);

        } catch (JSONException | NumberFormatException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Never returns null. A JSONException from an outer put is logged and the object filled so far
     * is returned. putOpt skips null values, so unset boxed options are left out rather than
     * written as JSON null.
     */
    @NonNull
    public final JSONObject serializeConfig(@NonNull PlayerConfig config) {
        JSONObject json = new JSONObject();
        try {
            // These keys are written on every call, whatever the config holds; the
            // config-dependent keys start at "mute".
            json.put("mobileSdk", true);
            json.put("backgroundLoading", true);
            json.put("base", ".");
            json.put("sdkplatform", "1");
            json.put("height", "100%");
            json.put("width", "100%");
            json.put("cookies", false);
            json.putOpt("mute", config.mute);
            json.putOpt("autostart", config.autostart);

            // Mirrors the parse rule: nextUpPercent 50 is written as "50%"; otherwise
            // nextUpSeconds is written as a number, or left out when it is null.
            if (config.nextUpPercent == null) {
                json.putOpt("nextupoffset", config.nextUpSeconds);
            } else {
                json.putOpt("nextupoffset", String.valueOf(config.nextUpPercent).concat("%"));
            }
            json.putOpt("repeat", config.repeat);
            json.putOpt("displaytitle", config.displayTitle);
            json.putOpt("displaydescription", config.displayDescription);
            json.putOpt("stretching", config.stretching);
            json.putOpt("thumbnailPreview", config.thumbnailPreview);
            // A null preload is written as "auto", matching how parseConfig treats every value
            // except "none".
            json.put("preload", config.preload == null || config.preload ? "auto" : "none");

            // serializeItems returns null for a null playlist, so putOpt writes nothing. A set
            // playlistUrl then overwrites the key with the URL string, the form that parseConfig
            // reads as a URL.
            json.putOpt("playlist", playlistJson.serializeItems(config.playlist));
            if (config.playlistUrl != null) {
                json.putOpt("playlist", config.playlistUrl);
            }
            json.putOpt("playlistIndex", config.playlistIndex);
            json.put("useTextureView", config.useTextureView);

            if (config.playbackRates != null) {
                JSONArray jsonArray = new JSONArray();
                for (double rate : config.playbackRates) {
                    jsonArray.put(rate);
                }
                json.putOpt("playbackRates", jsonArray);
            }

            if (config.related != null) {
                JSONObject relatedObj = new JSONObject();
                // The nested try stops a failure inside the related fields from aborting the rest
                // of the serialization. The section is added only if at least one field was
                // written.
                try {
                    relatedObj.putOpt("file", config.related.file);
                    relatedObj.putOpt("oncomplete", config.related.onComplete);
                    relatedObj.putOpt("onclick", config.related.onClick);
                    relatedObj.putOpt("autoplaytimer", config.related.autoPlayTimer);
                    relatedObj.putOpt("autoplaymessage", config.related.autoPlayMessage);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (relatedObj.length() > 0) {
                    json.putOpt("related", relatedObj);
                }
            }
            if (config.sharing != null) {
                JSONObject sharingObj = new JSONObject();
                try {
                    sharingObj.putOpt("link", config.sharing.link);
                    sharingObj.putOpt("code", config.sharing.code);
                    sharingObj.putOpt("heading", config.sharing.heading);
                    sharingObj.putOpt("sites", new JSONArray(config.sharing.sites));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (sharingObj.length() > 0) {
                    json.putOpt("sharing", sharingObj);
                }
            }
            if (config.uiConfig != null) {
                // UiFlagsJsonParser.toJson takes a UiFlags, hence the cast; an empty result is
                // left out.
                JSONObject jsonObject = UiFlagsJsonParser.toJson((UiFlags) config.uiConfig);
                if (jsonObject.length() > 0) {
                    json.putOpt("uiConfig", jsonObject);
                }
            }
            if (config.advertising != null) {
                JSONObject advertisingObj = advertisingJson.serializeAdvertising(config.advertising);
                json.putOpt("advertising", advertisingObj);
            } else {
                json.putOpt("advertising", null);
            }
            // Uses the same key name that parseConfig reads, so this option round-trips.
            json.putOpt("allowCrossProtocolRedirectsSupport", config.allowCrossProtocolRedirects);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

}
