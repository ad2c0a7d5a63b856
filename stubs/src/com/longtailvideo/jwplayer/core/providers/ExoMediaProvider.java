package com.longtailvideo.jwplayer.core.providers;

import android.os.Handler;

import androidx.lifecycle.Lifecycle;

import com.longtailvideo.jwplayer.analytics.PlayerAnalyticsListener;
import com.longtailvideo.jwplayer.core.PlayerConfig;
import com.longtailvideo.jwplayer.core.PlayerContext;
import com.longtailvideo.jwplayer.core.SeekFanOut;
import com.longtailvideo.jwplayer.core.bridge.ErrorBridge;
import com.longtailvideo.jwplayer.core.bridge.MetaBridge;
import com.longtailvideo.jwplayer.core.bridge.PlaylistBridge;
import com.longtailvideo.jwplayer.core.dispatch.CaptionsEventDispatcher;
import com.longtailvideo.jwplayer.core.dispatch.ExtensionEventDispatcher;
import com.longtailvideo.jwplayer.metadata.HlsMetadataHandler;
import com.longtailvideo.jwplayer.metadata.MetadataEmitter;
import com.longtailvideo.jwplayer.player.PlayerApi;
import com.longtailvideo.jwplayer.player.SurfaceController;

import config.parse.PlaylistJson;
import urls.UrlResolver;

/**
 * Stand-in for the player SDK's ExoPlayer media provider, a decoder that is not rebuilt: it holds
 * what it is given and plays nothing; it has no ExoPlayer and no position or duration.
 */
public class ExoMediaProvider extends BaseMediaProvider {
    public final Lifecycle lifecycle;
    public final Handler handler;
    public final SurfaceController surfaceController;
    public final PlayerConfig playerConfig;
    public final PlaylistBridge playlistBridge;
    public final PlayerAnalyticsListener analyticsListener;
    public final HlsMetadataHandler hlsMetadataHandler;
    public final MetaBridge metaBridge;
    public final ErrorBridge errorBridge;
    public final PlaylistJson playlistJson;
    public final MetadataEmitter metadataEmitter;
    public final boolean flag;
    public final CaptionsEventDispatcher[] captionsEvents;
    public final SeekFanOut seekEvents;
    public final ProviderCallbacks callbacks;
    public final ExtensionEventDispatcher extensionEvents;

    public ExoMediaProvider(Lifecycle lifecycle, Handler handler, SurfaceController surfaceController, PlayerConfig playerConfig,
            PlaylistBridge playlistBridge, PlayerAnalyticsListener analyticsListener, HlsMetadataHandler hlsMetadataHandler,
            MetaBridge metaBridge, ErrorBridge errorBridge, PlaylistJson playlistJson, MetadataEmitter metadataEmitter,
            boolean flag, CaptionsEventDispatcher captionsEvents, CaptionsEventDispatcher viewCaptionsEvents,
            SeekFanOut seekEvents, PlayerContext host, UrlResolver urlResolver, ProviderCallbacks callbacks,
            ExtensionEventDispatcher extensionEvents) {
        super(host, urlResolver);
        this.lifecycle = lifecycle;
        this.handler = handler;
        this.surfaceController = surfaceController;
        this.playerConfig = playerConfig;
        this.playlistBridge = playlistBridge;
        this.analyticsListener = analyticsListener;
        this.hlsMetadataHandler = hlsMetadataHandler;
        this.metaBridge = metaBridge;
        this.errorBridge = errorBridge;
        this.playlistJson = playlistJson;
        this.metadataEmitter = metadataEmitter;
        this.flag = flag;
        this.captionsEvents = new CaptionsEventDispatcher[]{captionsEvents, viewCaptionsEvents};
        this.seekEvents = seekEvents;
        this.callbacks = callbacks;
        this.extensionEvents = extensionEvents;
    }

    /**
     * This stub gives null, unlike the SDK's ExoPlayer provider, which returns its
     * ExoPlayer-backed player; the interface's default getAnalyticsForwarder then gives null too,
     * so a caller that sets an analytics listener through it gets a null forwarder.
     */
    @Override
    public PlayerApi getProvider() {
        return null;
    }

    /**
     * These overrides have empty bodies: initializing, loading, volume, release and quality, audio
     * or subtitle track changes do nothing in this stub.
     */
    @Override
    public void init(String caption, String skin) { }

    @Override
    public void load() { }

    @Override
    public void volume(float volume) { }

    @Override
    public void destroy() { }

    @Override
    public void setCurrentQuality(int index) { }

    @Override
    public void setCurrentAudioTrack(int index) { }

    @Override
    public void setSubtitlesTrack(int index) { }

    @Override
    public long getDuration() {
        return 0;
    }

    @Override
    public long getPosition() {
        return 0;
    }

    @Override
    public long getCurrentPosition() {
        return 0;
    }
}
