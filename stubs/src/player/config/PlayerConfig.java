package player.config;

import java.util.List;

import player.media.Cue;

/** Stand-in for the player SDK's player config: the playlist, the UI config, the stretching and the render view. */
public class PlayerConfig {
    public final String stretching;
    public final boolean useTextureView;
    public final UiConfig uiConfig;
    public final List<Cue> playlist;

    public PlayerConfig(Builder builder) {
        stretching = builder.stretching;
        useTextureView = builder.useTextureView;
        uiConfig = builder.uiConfig;
        playlist = builder.playlist;
    }

    public static class Builder {
        public String stretching;
        public boolean useTextureView;
        public UiConfig uiConfig;
        public List<Cue> playlist;
    }
}
