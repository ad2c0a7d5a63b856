package captions;

/**
 * Stand-in for the player SDK's caption track, which the captions list event lists: its file (the
 * builder's id), label, kind and whether it is the default, from its builder.
 */
public class Caption2 {
    public final String url;
    public final String label;
    public final int type;
    public final Boolean isDefault;

    public Caption2(CaptionTrackBuilder builder) {
        url = builder.id;
        label = builder.label;
        type = builder.type;
        isDefault = builder.isDefault;
    }

    public static class CaptionTrackBuilder {
        public String id;
        public String label;
        public int type;
        Boolean isDefault;

        public CaptionTrackBuilder() {
        }

        public CaptionTrackBuilder(Caption2 track) {
            id = track.url;
            label = track.label;
            type = track.type;
            isDefault = track.isDefault;
        }

        public void setDefault(boolean isDefault) {
            this.isDefault = isDefault;
        }

        public Caption2 build() {
            return new Caption2(this);
        }
    }
}
