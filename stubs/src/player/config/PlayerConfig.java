package player.config;

import java.util.List;

import player.media.Cue;

/** Stand-in for the player SDK's player config: the playlist, the UI config and the stretching. */
public class PlayerConfig {
    public final String stretching;
    public final UiConfig uiConfig;
    public final List<Cue> playlist;

    public PlayerConfig(Builder builder) {
        stretching = builder.stretching;
        uiConfig = builder.uiConfig;
        playlist = builder.playlist;
    }

    public static class Builder {
        public String stretching;
        public UiConfig uiConfig;
        public List<Cue> playlist;
    }
}
