package quality;

/** Stand-in for the player SDK's quality level (not served): a rendition's size, bitrate and label, from its builder. */
public class QualityLevel {
    public final int bitrate;
    public final int height;
    public final int width;
    public final int index;
    public final int playlistPosition;
    private final String label;

    public QualityLevel(Builder builder) {
        bitrate = builder.bitrate;
        height = builder.height;
        width = builder.width;
        index = builder.index;
        playlistPosition = builder.playlistPosition;
        label = builder.label;
    }

    public String label() {
        return label;
    }

    public static class Builder {
        public int bitrate = -1;
        public int height = -1;
        public int width = -1;
        public int index = -1;
        public int playlistPosition = -1;
        public String label;
    }
}
