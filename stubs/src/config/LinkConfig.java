package config;

import java.util.List;

/** Stand-in for the player SDK's sharing link config (not served), from its builder. */
public class LinkConfig {
    public final String link;
    public final String code;
    public final String heading;
    public final List<String> sites;

    public LinkConfig(LinkConfigBuilder builder) {
        link = builder.link;
        code = builder.code;
        heading = builder.heading;
        sites = builder.sites;
    }

    public static class LinkConfigBuilder {
        public String link;
        public String code;
        public String heading;
        public List<String> sites;
    }
}
