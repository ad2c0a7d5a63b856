package mediainfo;

import com.google.android.exoplayer2.metadata.id3.Id3Frame;
import java.util.List;

/** Stand-in for the player SDK's media info (not served): the playing video and audio formats and ID3 frames, from its builder. */
public class MediaConfig {
    public final int videoBitrate;
    public final String videoMimeType;
    public final float frameRate;
    public final int droppedFrames;
    public final String videoId;
    public final int width;
    public final int height;
    public final int audioChannels;
    public final int audioBitrate;
    public final int audioSamplingRate;
    public final String audioMimeType;
    public final String audioId;
    public final String audioLanguage;
    public final List<Id3Frame> id3Frames;

    public MediaConfig(Builder builder) {
        videoBitrate = builder.videoBitrate;
        videoMimeType = builder.videoMimeType;
        frameRate = builder.frameRate;
        droppedFrames = builder.droppedFrames;
        videoId = builder.videoId;
        width = builder.width;
        height = builder.height;
        audioChannels = builder.audioChannels;
        audioBitrate = builder.audioBitrate;
        audioSamplingRate = builder.audioSamplingRate;
        audioMimeType = builder.audioMimeType;
        audioId = builder.audioId;
        audioLanguage = builder.audioLanguage;
        id3Frames = builder.id3Frames;
    }

    public static class Builder {
        public int videoBitrate;
        public String videoMimeType;
        public float frameRate;
        public int droppedFrames;
        public String videoId;
        public int width;
        public int height;
        public int audioChannels;
        public int audioBitrate;
        public int audioSamplingRate;
        public String audioMimeType;
        public String audioId;
        public String audioLanguage;
        public List<Id3Frame> id3Frames;
    }
}
