package player.config;

import java.util.List;

import player.media.Cue;

/** Stand-in for the player SDK's player config: the playlist, the UI config, the stretching, the
 * playback rates and whether the title, the
 * description and the cast and fullscreen buttons show. */
public class PlayerConfig {
    public final String stretching;
    public final boolean useTextureView;
    public final UiConfig uiConfig;
    public final List<Cue> playlist;
    /** The playback rates offered; null for the defaults. */
    public final double[] playbackRates;
    public static final double[] DEFAULT_PLAYBACK_RATES = {0.5, 1.0, 1.25, 1.5, 2.0};
    /** Whether the controls show the item's title and description. */
    public final boolean displayTitle;
    public final boolean displayDescription;
    private final boolean castButtonEnabled;
    private final boolean fullscreenButtonEnabled;

    public PlayerConfig(Builder builder) {
        stretching = builder.stretching;
        useTextureView = builder.useTextureView;
        uiConfig = builder.uiConfig;
        playlist = builder.playlist;
        playbackRates = builder.playbackRates;
        displayTitle = builder.displayTitle;
        displayDescription = builder.displayDescription;
        castButtonEnabled = builder.castButtonEnabled;
        fullscreenButtonEnabled = builder.fullscreenButtonEnabled;
    }

    public boolean isCastButtonEnabled() {
        return castButtonEnabled;
    }

    public boolean isFullscreenButtonEnabled() {
        return fullscreenButtonEnabled;
    }

    public static class Builder {
        public String stretching;
        public boolean useTextureView;
        public UiConfig uiConfig;
        public List<Cue> playlist;
        public double[] playbackRates;
        public boolean displayTitle = true;
        public boolean displayDescription = true;
        public boolean castButtonEnabled = true;
        public boolean fullscreenButtonEnabled = true;
    }
}
