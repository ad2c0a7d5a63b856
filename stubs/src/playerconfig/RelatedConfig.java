package playerconfig;

/** Stand-in for the player SDK's related-videos config (not served), from its builder. */
public class RelatedConfig {
    public final String file;
    public final String onComplete;
    public final String onClick;
    public final String autoPlayMessage;
    public final Integer autoPlayTimer;

    public RelatedConfig(Builder builder) {
        file = builder.file;
        onComplete = builder.onComplete;
        onClick = builder.onClick;
        autoPlayMessage = builder.autoPlayMessage;
        autoPlayTimer = builder.autoPlayTimer;
    }

    public static class Builder {
        public String file;
        public String onComplete;
        public String onClick;
        public String autoPlayMessage;
        public Integer autoPlayTimer;
    }
}
