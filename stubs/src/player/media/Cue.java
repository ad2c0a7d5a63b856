package player.media;

import java.util.List;
import java.util.Map;

import ads.AdBreak;
import captions.Caption2;
import imadai.ImaDaiSettings;
import playlists.ExternalMetadata;
import playlists.PlaylistSource;

/**
 * Stand-in for the player SDK's playlist item: the stream's file and title, and the playlist
 * JSON's other values (its sources, caption tracks, ad schedule, headers), from its builder.
 */
public class Cue {
    public final String file;
    public final String title;
    public String mediaId;
    public final String description;
    public final String image;
    public final String feedId;
    public final String recommendations;
    public final double startTime;
    public final int duration;
    public final List<PlaylistSource> sources;
    public final List<Caption2> tracks;
    public final Map<String, String> httpHeaders;
    public final ImaDaiSettings imaDaiSettings;
    public final List<AdBreak> adSchedule;
    public final List<ExternalMetadata> externalMetadata;
    /** The item's DRM callback; the playlist JSON sets none. */
    public Object drmConfig;

    public Cue(Builder builder) {
        this.file = builder.file;
        this.title = builder.title;
        mediaId = builder.mediaId;
        description = builder.description;
        image = builder.image;
        feedId = builder.feedId;
        recommendations = builder.recommendations;
        startTime = builder.startTime;
        duration = builder.duration;
        sources = builder.sources;
        tracks = builder.tracks;
        httpHeaders = builder.httpHeaders;
        imaDaiSettings = builder.imaDaiSettings;
        adSchedule = builder.adSchedule;
        externalMetadata = builder.externalMetadata;
    }

    public static class Builder {
        public String file;
        public String title;
        public String mediaId;
        public String description;
        public String image;
        public String feedId;
        public String recommendations;
        public double startTime;
        public int duration;
        public List<PlaylistSource> sources;
        public List<Caption2> tracks;
        public Map<String, String> httpHeaders;
        public ImaDaiSettings imaDaiSettings;
        public List<AdBreak> adSchedule;
        public List<ExternalMetadata> externalMetadata;
    }
}
