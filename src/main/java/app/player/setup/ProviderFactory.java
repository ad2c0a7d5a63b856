/*
 * Creates a fixed set of three ExoMediaProvider instances that share the caller's dependency
 * bundle, callbacks and settings, and pairs each one with a JavascriptMediaProvider built from the
 * web view. createProvider gives every provider its own seek fan-out, surface controller and URL
 * resolver. It also appends the provider to the caller's list, so the returned list and that list
 * both receive every provider.
 */
package app.player.setup;

import android.content.Context;
import android.os.Handler;
import android.webkit.WebView;

import androidx.lifecycle.Lifecycle;

import com.jwplayer.pub.view.JWPlayerView;
import com.longtailvideo.jwplayer.analytics.PlayerAnalyticsListener;
import com.longtailvideo.jwplayer.core.PlayerConfig;
import com.longtailvideo.jwplayer.core.PlayerContext;
import com.longtailvideo.jwplayer.core.SeekFanOut;
import com.longtailvideo.jwplayer.core.dispatch.ExtensionEventDispatcher;
import com.longtailvideo.jwplayer.core.dispatch.SeekDispatcher;
import com.longtailvideo.jwplayer.core.event.parser.ParserBundles;
import com.longtailvideo.jwplayer.core.providers.ExoMediaProvider;
import com.longtailvideo.jwplayer.core.providers.JavascriptMediaProvider;
import com.longtailvideo.jwplayer.core.providers.ProviderCallbacks;
import com.longtailvideo.jwplayer.metadata.HlsMetadataHandler;
import com.longtailvideo.jwplayer.metadata.MetadataEmitter;
import com.longtailvideo.jwplayer.player.SurfaceController;
import com.longtailvideo.jwplayer.player.surface.DummySurfaceManager;

import util.JsonHolder;
import config.parse.PlaylistJson;
import player.PlayerSettings;
import urls.UrlResolver;

import java.util.ArrayList;
import java.util.List;

public final class ProviderFactory {
    /**
     * Returns exactly three providers in loop order. Because createProvider also appends to list,
     * each call adds three entries to list as well.
     */
    public static ArrayList createProviders(Lifecycle lifecycle, WebView webView, Handler handler, Context context, JWPlayerView jWPlayerView, PlayerSettings playerSettings, ParserBundles.DependencyBundle dependencyBundle, PlayerConfig playerConfig, MetadataEmitter metadataEmitter, PlayerAnalyticsListener playerAnalyticsListener, HlsMetadataHandler hlsMetadataHandler, boolean flag, List list, PlayerContext providerHost, ProviderCallbacks providerCallbacks, ExtensionEventDispatcher extensionEventDispatcher) {
        ArrayList arrayList = new ArrayList(3);
        for (int index = 0; index < 3; index++) {
            ExoMediaProvider providerEventsCreateProvider = createProvider(lifecycle, handler, context, jWPlayerView, playerSettings, dependencyBundle, playerConfig, metadataEmitter, playerAnalyticsListener, hlsMetadataHandler, flag, list, providerHost, providerCallbacks, extensionEventDispatcher);
            // The loop index, 0, 1 or 2, is the only argument that differs between the three
            // JavascriptMediaProvider constructions.
            new JavascriptMediaProvider(handler, providerEventsCreateProvider, index, webView);
            arrayList.add(providerEventsCreateProvider);
        }
        return arrayList;
    }

    /**
     * Each call builds new seek, surface and URL objects. Only the static PlaylistJson and the
     * passed-in objects are shared between providers.
     */
    public static ExoMediaProvider createProvider(Lifecycle lifecycle, Handler handler, Context context, JWPlayerView jWPlayerView, PlayerSettings playerSettings, ParserBundles.DependencyBundle dependencyBundle, PlayerConfig playerConfig, MetadataEmitter metadataEmitter, PlayerAnalyticsListener playerAnalyticsListener, HlsMetadataHandler hlsMetadataHandler, boolean flag, List list, PlayerContext providerHost, ProviderCallbacks providerCallbacks, ExtensionEventDispatcher extensionEventDispatcher) {
        PlaylistJson playlistJsonR = JsonHolder.getPlaylistJson();
        // multiDispatcher is given the seek dispatcher from each dependency set,
        // dependencyBundle.modelDependencies first.
        SeekDispatcher[] seekDispatchers = new SeekDispatcher[2];
        ParserBundles.ModelDependencies modelDependencies = dependencyBundle.modelDependencies;
        seekDispatchers[0] = modelDependencies.clickService;
        seekDispatchers[1] = dependencyBundle.viewDependencies.clickService;
        // Besides both seek dispatchers, the fan-out takes the first set's ad and media services.
        SeekFanOut multiDispatcher = new SeekFanOut(handler, seekDispatchers, modelDependencies.adService, modelDependencies.mediaService);
        // Handed only to the SurfaceController built next, which also gets the first set's ad and
        // fullscreen services.
        DummySurfaceManager dummySurfaceManager = new DummySurfaceManager(context, jWPlayerView, handler, playerConfig);
        SurfaceController surfaceReadyListener = new SurfaceController(context, lifecycle, jWPlayerView, handler, playerConfig, playerSettings, dependencyBundle.modelDependencies.adService, dependencyBundle.modelDependencies.fullscreenService, dummySurfaceManager);
        UrlResolver urlResolver = new UrlResolver();
        // flag is passed inverted, so flag true gives the provider false. Both sets' audio
        // services are passed, first set first.
        ExoMediaProvider providerEvents = new ExoMediaProvider(lifecycle, handler, surfaceReadyListener, playerConfig, dependencyBundle.controllers.playlistBridge, playerAnalyticsListener, hlsMetadataHandler, dependencyBundle.controllers.metaBridge, dependencyBundle.controllers.errorBridge, playlistJsonR, metadataEmitter, !flag, dependencyBundle.modelDependencies.audioService, dependencyBundle.viewDependencies.audioService, multiDispatcher, providerHost, urlResolver, providerCallbacks, extensionEventDispatcher);
        // Appended before returning, so list holds every provider made, including those made by
        // createProviders.
        list.add(providerEvents);
        return providerEvents;
    }
}
