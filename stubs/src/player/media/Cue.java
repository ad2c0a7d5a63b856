package player.media;

/** Stand-in for the player SDK's playlist item: the stream's file and title, from its builder. */
public class Cue {
    public final String file;
    public final String title;
    public String mediaId;

    public Cue(Builder builder) {
        this.file = builder.file;
        this.title = builder.title;
    }

    public static class Builder {
        public String file;
        public String title;
    }
}
