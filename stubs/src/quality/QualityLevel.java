package quality;

/** Stand-in for the player SDK's quality level (not served): a rendition's id, size, bitrate and label, from its builder. */
public class QualityLevel {
    public final int id;
    public final int bitrate;
    public final int height;
    public final int width;
    public final int index;
    public final int playlistPosition;
    public final String label;

    public QualityLevel(Builder builder) {
        id = builder.id;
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
        public int id = -1;
        public int bitrate = -1;
        public int height = -1;
        public int width = -1;
        public int index = -1;
        public int playlistPosition = -1;
        public String label;

        public Builder() {
        }

        public Builder(QualityLevel level) {
            id = level.id;
            bitrate = level.bitrate;
            height = level.height;
            width = level.width;
            index = level.index;
            playlistPosition = level.playlistPosition;
            label = level.label;
        }

        public QualityLevel build() {
            return new QualityLevel(this);
        }
    }
}
