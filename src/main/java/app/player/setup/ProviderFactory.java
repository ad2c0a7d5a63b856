package app.player.setup;

import android.content.Context;
import android.os.Handler;
import android.webkit.WebView;

import androidx.lifecycle.k_2;

import com.jwplayer.pub.view.JWPlayerView;
import com.longtailvideo.jwplayer.core.dispatch.s_2;
import com.longtailvideo.jwplayer.core.event.parser.i_2;
import com.longtailvideo.jwplayer.core.m_2;
import com.longtailvideo.jwplayer.core.providers.f;
import com.longtailvideo.jwplayer.core.q_2;

import json.JsonHolder;
import config.parse.PlaylistJson;
import player.PlayerSettings;
import resolver.UrlResolver;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds the providers for one player. Each provider gets its own seek fan-out, surface objects
 * and URL resolver.
 */
public final class ProviderFactory {
    /**
     * Always returns exactly three providers. createProvider also appends each one to list, so
     * list grows by three per call and holds the same objects as the returned list.
     */
    public static ArrayList createProviders(k_2 lifecycle, WebView webView, Handler handler, Context context, JWPlayerView jWPlayerView, PlayerSettings playerSettings, i_2.c_2 dependencyBundle, m_2 playerConfig, com.longtailvideo.jwplayer.b.a.a_2 metadataEmitter, com.longtailvideo.jwplayer.analytics.c_2 playerAnalyticsListener, com.longtailvideo.jwplayer.b.a.c_2 hlsMetadataHandler, boolean flag, List list, com.longtailvideo.jwplayer.core.c_2 providerHost, f providerCallbacks, com.longtailvideo.jwplayer.core.a.a.k_2 extensionEventDispatcher) {
        ArrayList arrayList = new ArrayList(3);
        for (int index = 0; index < 3; index++) {
            com.longtailvideo.jwplayer.core.providers.c_2 providerEventsCreateProvider = createProvider(lifecycle, handler, context, jWPlayerView, playerSettings, dependencyBundle, playerConfig, metadataEmitter, playerAnalyticsListener, hlsMetadataHandler, flag, list, providerHost, providerCallbacks, extensionEventDispatcher);
            // The index passed here equals the provider's position in the returned list, from 0 to
            // 2.
            new com.longtailvideo.jwplayer.core.providers.b_2(handler, providerEventsCreateProvider, index, webView);
            arrayList.add(providerEventsCreateProvider);
        }
        return arrayList;
    }

    /**
     * Builds one provider. flag is passed to it inverted. Nothing created here is shared between
     * calls, so each call yields its own surface manager, listener, resolver and multiDispatcher.
     */
    public static com.longtailvideo.jwplayer.core.providers.c_2 createProvider(k_2 lifecycle, Handler handler, Context context, JWPlayerView jWPlayerView, PlayerSettings playerSettings, i_2.c_2 dependencyBundle, m_2 playerConfig, com.longtailvideo.jwplayer.b.a.a_2 metadataEmitter, com.longtailvideo.jwplayer.analytics.c_2 playerAnalyticsListener, com.longtailvideo.jwplayer.b.a.c_2 hlsMetadataHandler, boolean flag, List list, com.longtailvideo.jwplayer.core.c_2 providerHost, f providerCallbacks, com.longtailvideo.jwplayer.core.a.a.k_2 extensionEventDispatcher) {
        PlaylistJson playlistJsonR = JsonHolder.get();
        // multiDispatcher is given the seek dispatcher from each dependency set,
        // dependencyBundle.b first.
        s_2[] seekDispatchers = new s_2[2];
        i_2.a_2 modelDependencies = dependencyBundle.b;
        seekDispatchers[0] = modelDependencies.m;
        seekDispatchers[1] = dependencyBundle.c.m;
        q_2 multiDispatcher = new q_2(handler, seekDispatchers, modelDependencies.a, modelDependencies.c);
        com.longtailvideo.jwplayer.player.c.b_2 dummySurfaceManager = new com.longtailvideo.jwplayer.player.c.b_2(context, jWPlayerView, handler, playerConfig);
        com.longtailvideo.jwplayer.player.c_2 surfaceReadyListener = new com.longtailvideo.jwplayer.player.c_2(context, lifecycle, jWPlayerView, handler, playerConfig, playerSettings, dependencyBundle.b.a, dependencyBundle.b.g, dummySurfaceManager);
        UrlResolver urlResolver = new UrlResolver();
        com.longtailvideo.jwplayer.core.providers.c_2 providerEvents = new com.longtailvideo.jwplayer.core.providers.c_2(lifecycle, handler, surfaceReadyListener, playerConfig, dependencyBundle.a.i, playerAnalyticsListener, hlsMetadataHandler, dependencyBundle.a.h, dependencyBundle.a.c, playlistJsonR, metadataEmitter, !flag, dependencyBundle.b.f, dependencyBundle.c.f, multiDispatcher, providerHost, urlResolver, providerCallbacks, extensionEventDispatcher);
        // The caller's list receives the provider before it is returned.
        list.add(providerEvents);
        return providerEvents;
    }
}
