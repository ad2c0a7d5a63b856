/*
 * Stand-in for the video player SDK, which is not served: asks the playback API for a video and
 * turns its answer into a Video. The API's address is the system property brightcove.playback.url
 * when set; the listener hears the answer on the main thread.
 */
package com.brightcove.player.edge;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.brightcove.player.event.EventEmitter;
import com.brightcove.player.model.DeliveryType;
import com.brightcove.player.model.Source;
import com.brightcove.player.model.SourceCollection;
import com.brightcove.player.model.Video;
import com.brightcove.player.network.HttpRequestConfig;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Catalog {
    private final String account;
    private final String policy;

    private Catalog(String account, String policy) {
        this.account = account;
        this.policy = policy;
    }

    public void findVideoByID(String videoId, HttpRequestConfig config, VideoListener listener) {
        Uri.Builder uri = Uri.parse(System.getProperty("brightcove.playback.url",
                "https://edge.api.brightcove.com/playback/v1/")).buildUpon()
                .appendEncodedPath("accounts/" + account + "/videos/" + Uri.encode(videoId));
        for (Map.Entry<String, String> parameter : config.getQueryParameters().entrySet()) {
            uri.appendQueryParameter(parameter.getKey(), parameter.getValue());
        }
        String url = uri.build().toString();
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            Video video = null;
            List<CatalogError> errors = new ArrayList<>();
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                connection.setRequestProperty("Accept", "application/json;pk=" + policy);
                boolean ok = connection.getResponseCode() < 400;
                try (InputStream in = ok ? connection.getInputStream() : connection.getErrorStream()) {
                    JsonElement body = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8));
                    if (ok) {
                        video = toVideo(body.getAsJsonObject());
                    } else {
                        for (JsonElement error : body.getAsJsonArray()) {
                            JsonObject object = error.getAsJsonObject();
                            errors.add(new CatalogError(string(object, "error_subcode")));
                        }
                    }
                }
            } catch (Exception e) {
                errors.add(new CatalogError(null));
            }
            Video found = video;
            main.post(() -> {
                if (found != null) {
                    listener.onVideo(found);
                } else {
                    listener.onError(errors);
                }
            });
        }, "catalog").start();
    }

    private static Video toVideo(JsonObject json) {
        Video video = new Video(string(json, "id"), json.get("duration").getAsLong());
        for (JsonElement element : json.getAsJsonArray("sources")) {
            JsonObject object = element.getAsJsonObject();
            Map<String, Object> properties = new HashMap<>();
            for (Map.Entry<String, JsonElement> field : object.entrySet()) {
                properties.put(field.getKey().equals("src") ? "url" : field.getKey(), field.getValue().getAsString());
            }
            DeliveryType type = DeliveryType.fromMimeType(string(object, "type"));
            video.getSourceCollections().computeIfAbsent(type, t -> new SourceCollection())
                    .getSources().add(new Source(properties));
        }
        JsonArray tracks = json.has("text_tracks") ? json.getAsJsonArray("text_tracks") : new JsonArray();
        for (JsonElement track : tracks) {
            video.getCaptionLanguages().add(string(track.getAsJsonObject(), "srclang"));
        }
        return video;
    }

    private static String string(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    public static class Builder {
        private final String account;
        private String policy;

        /**
         * The emitter is not kept, so this stub sends no catalog events through it, while the
         * SDK's catalog is built with it to report through it.
         */
        public Builder(EventEmitter eventEmitter, String account) {
            this.account = account;
        }

        public Builder setPolicy(String policy) {
            this.policy = policy;
            return this;
        }

        public Catalog build() {
            return new Catalog(account, policy);
        }
    }
}
