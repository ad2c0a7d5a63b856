package player.media;

/** Stand-in for the player SDK's playlist item: the stream's file, title, description and
 * image, from its builder. */
public class Cue {
    public final String file;
    public final String title;
    public final String description;
    public final String image;
    public String mediaId;

    public Cue(Builder builder) {
        this.file = builder.file;
        this.title = builder.title;
        this.description = builder.description;
        this.image = builder.image;
        this.mediaId = builder.mediaId;
    }

    public static class Builder {
        public String file;
        public String title;
        public String description;
        public String image;
        public String mediaId;
    }
}
