package com.longtailvideo.jwplayer.core;

import android.content.Context;
import android.os.Handler;
import android.view.ViewGroup;

import androidx.lifecycle.Lifecycle;
import androidx.mediarouter.media.MediaRouter;

import com.google.android.gms.cast.framework.CastContext;
import com.jwplayer.pub.view.JWPlayerView;
import com.jwplayer.ui.views.ControlsContainerView;
import com.longtailvideo.jwplayer.analytics.PlayerAnalyticsListener;
import com.longtailvideo.jwplayer.audio.VolumeController;
import com.longtailvideo.jwplayer.core.dispatch.AbstractEventDispatcher;
import com.longtailvideo.jwplayer.core.dispatch.ExtensionEventDispatcher;
import com.longtailvideo.jwplayer.core.event.parser.ParserBundles;
import com.longtailvideo.jwplayer.core.webbridge.ButtonClickBridge;
import com.longtailvideo.jwplayer.core.webview.GuardedWebView;
import com.longtailvideo.jwplayer.metadata.HlsMetadataHandler;
import com.longtailvideo.jwplayer.metadata.MetadataEmitter;
import com.longtailvideo.jwplayer.player.ExoPlayerSettingImpl;

import java.util.ArrayList;

import analytics.ProviderHost;
import player.Player2;
import player.config.PlayerConfig;
import player.webbridge.UnusedListHolder;

/**
 * Stand-in for the player SDK's factory of its core, a renderer that is not rebuilt: it makes the
 * stand-in core over both dependency sets' playlist, playback and seek dispatchers, with the config
 * and a volume controller, adds it to the listeners told once the player is set up, and gives it
 * with a media provider holder.
 */
public final class PlayerFactory {
    private PlayerFactory() {
    }

    public static Core create(Context context, Lifecycle lifecycle, PlayerConfig config, JWPlayerView playerView,
            ViewGroup container, GuardedWebView webView, WebPlayerHost webPlayerHost, ButtonClickBridge buttonClickBridge,
            PlayerAnalyticsListener analyticsListener, ExoPlayerSettingImpl settings, UnusedListHolder unusedListHolder,
            ParserBundles.DependencyBundle dependencies, HlsMetadataHandler hlsMetadataHandler, CastContext castContext,
            MediaRouter mediaRouter, Handler handler, MetadataEmitter metadataEmitter,
            ControlsContainerView controlsContainer, ArrayList<Player2.InitializedListener> initializedListeners,
            ExtensionEventDispatcher extensionEvents) {
        ParserBundles.ModelDependencies first = dependencies.modelDependencies;
        ParserBundles.ModelDependencies second = dependencies.viewDependencies;
        com.longtailvideo.jwplayer.core.PlayerConfig model = new com.longtailvideo.jwplayer.core.PlayerConfig();
        model.config = config;
        PlayerApi core = new PlayerApi(model,
                new AbstractEventDispatcher[]{first.playlistService, second.playlistService},
                new AbstractEventDispatcher[]{first.mediaService, second.mediaService},
                new AbstractEventDispatcher[]{first.clickService, second.clickService});
        core.d = new VolumeController(handler);
        initializedListeners.add(core);
        return new Core(core, new ProviderHost());
    }

    /** The core and its media provider holder. */
    public static final class Core {
        public final PlayerApi a;
        public final ProviderHost b;

        public Core(PlayerApi core, ProviderHost providerHost) {
            this.a = core;
            this.b = providerHost;
        }
    }
}
