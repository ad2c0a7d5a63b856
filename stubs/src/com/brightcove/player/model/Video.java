/*
 * Stand-in for the video player SDK, which is not served: a video as the catalog describes it.
 */
package com.brightcove.player.model;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Video {
    private final String id;
    private final long duration;
    private final Map<DeliveryType, SourceCollection> sourceCollections = new EnumMap<>(DeliveryType.class);
    private final List<String> captionLanguages = new ArrayList<>();

    public Video(String id, long duration) {
        this.id = id;
        this.duration = duration;
    }

    /** A video of one source, played from its address. */
    public static Video createVideo(String url, DeliveryType deliveryType) {
        Video video = new Video(url, 0);
        Map<String, Object> properties = new HashMap<>();
        properties.put("url", url);
        video.sourceCollections.computeIfAbsent(deliveryType, t -> new SourceCollection()).getSources()
                .add(new Source(properties));
        return video;
    }

    public String getId() {
        return id;
    }

    /** In milliseconds. */
    public long getDuration() {
        return duration;
    }

    public Map<DeliveryType, SourceCollection> getSourceCollections() {
        return sourceCollections;
    }

    /** The languages of the video's caption tracks. */
    public List<String> getCaptionLanguages() {
        return captionLanguages;
    }

    @Override
    public String toString() {
        return "Video(" + id + ")";
    }
}
