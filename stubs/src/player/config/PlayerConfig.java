package player.config;

import java.util.List;

import advertising.AdvertisingConfig;
import config.LinkConfig;
import player.media.Cue;
import playerconfig.RelatedConfig;

/**
 * Stand-in for the player SDK's player config: the playlist, the UI config and the stretching, and
 * the setup JSON's other settings (unset ones null), the playback rates' defaults and whether the
 * cast and fullscreen buttons show, from its builder.
 */
public class PlayerConfig {
    public final String stretching;
    public final UiConfig uiConfig;
    public final List<Cue> playlist;
    public final String file;
    public final String image;
    public final Boolean mute;
    public final boolean useTextureView;
    public final Boolean autostart;
    public final Integer nextUpPercent;
    public final Integer nextUpSeconds;
    public final Boolean repeat;
    public final Boolean allowCrossProtocolRedirects;
    public final Boolean displayTitle;
    public final Boolean displayDescription;
    public final Integer thumbnailPreview;
    public final Boolean preload;
    public final String playlistUrl;
    public final Integer playlistIndex;
    public final RelatedConfig related;
    public final LinkConfig sharing;
    public final AdvertisingConfig advertising;
    public final double[] playbackRates;
    public static final double[] DEFAULT_PLAYBACK_RATES = {0.5, 1.0, 1.25, 1.5, 2.0};
    /** The ad marker that the control bar's seek bar shows; unset in the setup JSON, the default. */
    public Integer adMarker;
    public static final int DEFAULT_AD_MARKER = 0;
    private final boolean castButtonEnabled;
    private final boolean fullscreenButtonEnabled;

    public PlayerConfig(Builder builder) {
        stretching = builder.stretching;
        uiConfig = builder.uiConfig;
        playlist = builder.playlist;
        file = builder.file;
        image = builder.image;
        mute = builder.mute;
        useTextureView = builder.useTextureView;
        autostart = builder.autostart;
        nextUpPercent = builder.nextUpPercent;
        nextUpSeconds = builder.nextUpSeconds;
        repeat = builder.repeat;
        allowCrossProtocolRedirects = builder.allowCrossProtocolRedirects;
        displayTitle = builder.displayTitle;
        displayDescription = builder.displayDescription;
        thumbnailPreview = builder.thumbnailPreview;
        preload = builder.preload;
        playlistUrl = builder.playlistUrl;
        playlistIndex = builder.playlistIndex;
        related = builder.related;
        sharing = builder.sharing;
        advertising = builder.advertising;
        playbackRates = builder.playbackRates;
        castButtonEnabled = builder.castButtonEnabled;
        fullscreenButtonEnabled = builder.fullscreenButtonEnabled;
    }

    public boolean isCastButtonEnabled() {
        return castButtonEnabled;
    }

    public boolean isFullscreenButtonEnabled() {
        return fullscreenButtonEnabled;
    }

    public AdvertisingConfig getAdvertisingConfig() {
        return advertising;
    }

    public static class Builder {
        public String stretching;
        public UiConfig uiConfig;
        public List<Cue> playlist;
        public String file;
        public String image;
        public Boolean mute;
        public boolean useTextureView;
        public Boolean autostart;
        public Integer nextUpPercent;
        public Integer nextUpSeconds;
        public Boolean repeat;
        public Boolean allowCrossProtocolRedirects;
        public Boolean displayTitle;
        public Boolean displayDescription;
        public Integer thumbnailPreview;
        public Boolean preload;
        public String playlistUrl;
        public Integer playlistIndex;
        public RelatedConfig related;
        public LinkConfig sharing;
        public AdvertisingConfig advertising;
        public double[] playbackRates;
        public boolean castButtonEnabled = true;
        public boolean fullscreenButtonEnabled = true;

        public Builder() {
        }

        /** A builder holding the given config's settings. */
        public Builder(PlayerConfig config) {
            stretching = config.stretching;
            uiConfig = config.uiConfig;
            playlist = config.playlist;
            file = config.file;
            image = config.image;
            mute = config.mute;
            useTextureView = config.useTextureView;
            autostart = config.autostart;
            nextUpPercent = config.nextUpPercent;
            nextUpSeconds = config.nextUpSeconds;
            repeat = config.repeat;
            allowCrossProtocolRedirects = config.allowCrossProtocolRedirects;
            displayTitle = config.displayTitle;
            displayDescription = config.displayDescription;
            thumbnailPreview = config.thumbnailPreview;
            preload = config.preload;
            playlistUrl = config.playlistUrl;
            playlistIndex = config.playlistIndex;
            related = config.related;
            sharing = config.sharing;
            advertising = config.advertising;
            playbackRates = config.playbackRates;
            castButtonEnabled = config.castButtonEnabled;
            fullscreenButtonEnabled = config.fullscreenButtonEnabled;
        }

        public void setAdvertising(AdvertisingConfig advertising) {
            this.advertising = advertising;
        }

        public PlayerConfig build() {
            return new PlayerConfig(this);
        }
    }
}
