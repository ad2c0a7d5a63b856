package app.player.setup;

import android.content.Context;
import android.os.Handler;
import android.util.Rational;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityManager;

import androidx.lifecycle.p;
import androidx.mediarouter.media.MediaRouter;

import com.google.android.gms.cast.framework.CastContext;
import com.jwplayer.pub.view.JWPlayerView;
import com.jwplayer.ui.views.ControlsContainerView;
import com.longtailvideo.jwplayer.analytics.g_2;
import com.longtailvideo.jwplayer.core.dispatch.f;
import com.longtailvideo.jwplayer.core.dispatch.k_2;
import com.longtailvideo.jwplayer.core.dispatch.m_2;
import com.longtailvideo.jwplayer.core.dispatch.q_2;
import com.longtailvideo.jwplayer.core.dispatch.s_2;
import com.longtailvideo.jwplayer.core.dispatch.t_2;
import com.longtailvideo.jwplayer.core.dispatch.u_2;
import com.longtailvideo.jwplayer.core.dispatch.v_2;
import com.longtailvideo.jwplayer.core.event.l_2;
import com.longtailvideo.jwplayer.core.event.r_2;
import com.longtailvideo.jwplayer.core.event.parser.i_2;
import com.longtailvideo.jwplayer.core.event.parser.j_2;
import com.longtailvideo.jwplayer.core.w_2;
import com.longtailvideo.jwplayer.i.h_2;
import com.longtailvideo.jwplayer.i.n_2;
import com.longtailvideo.jwplayer.i.o_2;
import com.longtailvideo.jwplayer.player.ExoPlayerSettingImpl;

import callback.ReadyCallback;
import cast.CastSessionState;
import config.PlayerConfig;
import player.webbridge.UnusedListHolder;
import player.webbridge.WebPlayerController;
import ui.controls.CastControlsManager;
import ui.controls.ControlsComposer;
import ui.controls.ControlsVisibilityController;
import json.JsonHolder;
import config.parse.PlaylistJson;
import player.Player2;
import session.CastSessionHelper;
import tasks.InitializedPost;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Wires one web-backed player. Every event kind gets a pair of dispatchers and one bridge over
 * guardedWebView. The pairs are then split into two dependency sets, which the core, cast,
 * picture-in-picture and controller objects draw from.
 */
public final class PlayerAssembler {
    /**
     * Must run on a thread with a Looper, because the no-argument Handler below binds to the
     * calling thread's looper and throws without one. All dispatchers, bridges and initialized
     * posts share that handler. readyCallback may be null; a null entry is not posted.
     */
    public static WebPlayerController createPlayer(Context context, p lifecycleOwner, JWPlayerView jWPlayerView, ViewGroup viewGroup, com.longtailvideo.jwplayer.core.b.b_2 guardedWebView, PlayerConfig playerConfig, ReadyCallback readyCallback) {
        CastContext castContext;
        MediaRouter mediaRouter;
        // Cast is used only when all three checks pass. Otherwise castContext and mediaRouter both
        // stay null, and every consumer below receives null for them. Both shared instances are
        // fetched with the application context, not the passed one.
        boolean castSupported = n_2.CHROMECAST.a() && o_2.b(context);
        if (!h_2.a() && o_2.a(context) && castSupported) {
            castContext = CastContext.getSharedInstance(context.getApplicationContext());
            mediaRouter = MediaRouter.getInstance(context.getApplicationContext());
        } else {
            castContext = null;
            mediaRouter = null;
        }
        Handler handler = new Handler();
        // Collects initialized listeners. Entries are added here and the list is also handed to
        // the bundle, the core and CastControlsManager. Every non-null entry present when the
        // final loop runs gets exactly one post; anything added after that loop gets none.
        ArrayList<Player2.InitializedListener> arrayList = new ArrayList<>();
        k_2 extensionEventDispatcher = new k_2(handler);
        // analyticsSink is tied to the main looper explicitly, unlike everything else, which uses
        // the caller's handler.
        Handler mainHandler = new Handler(context.getMainLooper());
        g_2 analyticsSink = new g_2(mainHandler);
        com.longtailvideo.jwplayer.analytics.h_2 analyticsTracker = new com.longtailvideo.jwplayer.analytics.h_2(analyticsSink);
        com.longtailvideo.jwplayer.analytics.c_2 playerAnalyticsListener = new com.longtailvideo.jwplayer.analytics.c_2(analyticsTracker);
        w_2 webViewFactory = new w_2(context.getApplicationContext(), guardedWebView);
        com.longtailvideo.jwplayer.core.a.a_2 buttonClickBridge = new com.longtailvideo.jwplayer.core.a.a_2();
        com.longtailvideo.jwplayer.core.a.a.a_2 adEventDispatcher = new com.longtailvideo.jwplayer.core.a.a.a_2(handler);
        com.longtailvideo.jwplayer.core.a.a.a_2 adEventDispatcher2 = new com.longtailvideo.jwplayer.core.a.a.a_2(handler);
        // Same pattern for every event kind below. The bridge receives both dispatchers, while
        // element 0 goes into modelDependencies and element 1 into modelDependencies2. Keep each
        // array in that order, or the two sets swap members.
        com.longtailvideo.jwplayer.core.a.a.a_2[] adEventDispatcherArr = new com.longtailvideo.jwplayer.core.a.a.a_2[2];
        adEventDispatcherArr[0] = adEventDispatcher;
        adEventDispatcherArr[1] = adEventDispatcher2;
        com.longtailvideo.jwplayer.core.a.d.a_2 eventBridgeCreateBridge = com.longtailvideo.jwplayer.core.a.c.h_2.a(handler, guardedWebView, "AdvertisingEventHandler", new com.longtailvideo.jwplayer.core.a.c.a_2(), com.longtailvideo.jwplayer.core.a.b.a_2.class, adEventDispatcherArr);
        com.longtailvideo.jwplayer.core.a.a.o_2 playlistDispatcher = new com.longtailvideo.jwplayer.core.a.a.o_2(handler);
        com.longtailvideo.jwplayer.core.a.a.o_2 playlistDispatcher2 = new com.longtailvideo.jwplayer.core.a.a.o_2(handler);
        com.longtailvideo.jwplayer.core.a.a.o_2[] playlistDispatcherArr = new com.longtailvideo.jwplayer.core.a.a.o_2[2];
        playlistDispatcherArr[0] = playlistDispatcher;
        playlistDispatcherArr[1] = playlistDispatcher2;
        com.longtailvideo.jwplayer.core.a.d.a_2 eventBridgeCreateBridge2 = com.longtailvideo.jwplayer.core.a.c.h_2.a(handler, guardedWebView, "PlaylistEventHandler", new com.longtailvideo.jwplayer.core.a.c.o_2(JsonHolder.get()), l_2.class, playlistDispatcherArr);
        // Both sets of playback, metadata and seek dispatchers are built on the first playlist and advertising dispatchers.
        com.longtailvideo.jwplayer.core.a.a.n_2 playbackEventDispatcher = new com.longtailvideo.jwplayer.core.a.a.n_2(handler, playlistDispatcher, adEventDispatcher);
        com.longtailvideo.jwplayer.core.a.a.n_2 playbackEventDispatcher2 = new com.longtailvideo.jwplayer.core.a.a.n_2(handler, playlistDispatcher, adEventDispatcher);
        com.longtailvideo.jwplayer.core.a.a.n_2[] playbackEventDispatcherArr = {playbackEventDispatcher, playbackEventDispatcher2};
        j_2 errorRegistry = new j_2();
        com.longtailvideo.jwplayer.core.a.c.n_2 playbackEventParser = new com.longtailvideo.jwplayer.core.a.c.n_2();
        // The playback, metadata and quality bridges are built by constructor rather than the
        // shared factory call. They also take a fresh no-argument Handler, which binds to the
        // calling thread's looper as well. Only the playback bridge gets errorRegistry.
        com.longtailvideo.jwplayer.core.a.d.c_2 playbackBridge = new com.longtailvideo.jwplayer.core.a.d.c_2(new Handler(), handler, guardedWebView, "PlaybackEventHandler", playbackEventParser, playbackEventDispatcherArr, errorRegistry);
        com.longtailvideo.jwplayer.core.a.a.b_2 audioDispatcher = new com.longtailvideo.jwplayer.core.a.a.b_2(handler);
        com.longtailvideo.jwplayer.core.a.a.b_2 audioDispatcher2 = new com.longtailvideo.jwplayer.core.a.a.b_2(handler);
        com.longtailvideo.jwplayer.core.a.a.b_2[] audioDispatcherArr = {audioDispatcher, audioDispatcher2};
        com.longtailvideo.jwplayer.core.a.d.a_2 audioBridge = com.longtailvideo.jwplayer.core.a.c.h_2.a(handler, guardedWebView, "AudioEventHandler", new com.longtailvideo.jwplayer.core.a.c.b_2(), com.longtailvideo.jwplayer.core.a.b.b_2.class, audioDispatcherArr);
        com.longtailvideo.jwplayer.core.a.a.c_2 bufferDispatcher = new com.longtailvideo.jwplayer.core.a.a.c_2(handler);
        com.longtailvideo.jwplayer.core.a.a.c_2 bufferDispatcher2 = new com.longtailvideo.jwplayer.core.a.a.c_2(handler);
        com.longtailvideo.jwplayer.core.a.a.c_2[] bufferDispatcherArr = {bufferDispatcher, bufferDispatcher2};
        com.longtailvideo.jwplayer.core.a.d.a_2 bufferBridge = com.longtailvideo.jwplayer.core.a.c.h_2.a(handler, guardedWebView, "BufferEventHandler", new com.longtailvideo.jwplayer.core.a.c.c_2(), com.longtailvideo.jwplayer.core.a.b.c_2.class, bufferDispatcherArr);
        com.longtailvideo.jwplayer.core.a.a.d_2 captionsDispatcher = new com.longtailvideo.jwplayer.core.a.a.d_2(handler);
        com.longtailvideo.jwplayer.core.a.a.d_2 captionsDispatcher2 = new com.longtailvideo.jwplayer.core.a.a.d_2(handler);
        com.longtailvideo.jwplayer.core.a.a.d_2[] captionsDispatcherArr = {captionsDispatcher, captionsDispatcher2};
        com.longtailvideo.jwplayer.core.a.d.a_2 captionsBridge = com.longtailvideo.jwplayer.core.a.c.h_2.a(handler, guardedWebView, "CaptionsEventHandler", new com.longtailvideo.jwplayer.core.a.c.d_2(), com.longtailvideo.jwplayer.core.a.b.d_2.class, captionsDispatcherArr);
        f controlsDispatcher = new f(handler);
        f controlsDispatcher2 = new f(handler);
        f[] controlsDispatcherArr = {controlsDispatcher, controlsDispatcher2};
        com.longtailvideo.jwplayer.core.a.d.a_2 controlsBridge = com.longtailvideo.jwplayer.core.a.c.h_2.a(handler, guardedWebView, "ControlsEventHandler", new com.longtailvideo.jwplayer.core.a.c.f(), com.longtailvideo.jwplayer.core.a.b.f.class, controlsDispatcherArr);
        // Like the playback pair, both metadata dispatchers take the first playlist and
        // advertising dispatchers, so those must be created before this point. The seek pair below
        // has the same dependency.
        com.longtailvideo.jwplayer.core.a.a.l_2 metadataDispatcher = new com.longtailvideo.jwplayer.core.a.a.l_2(handler, playlistDispatcher, adEventDispatcher);
        com.longtailvideo.jwplayer.core.a.a.l_2 metadataDispatcher2 = new com.longtailvideo.jwplayer.core.a.a.l_2(handler, playlistDispatcher, adEventDispatcher);
        com.longtailvideo.jwplayer.core.a.a.l_2[] metadataDispatcherArr = {metadataDispatcher, metadataDispatcher2};
        com.longtailvideo.jwplayer.core.a.c.l_2 metadataEventParser = new com.longtailvideo.jwplayer.core.a.c.l_2();
        com.longtailvideo.jwplayer.core.a.d.b_2 metadataBridge = new com.longtailvideo.jwplayer.core.a.d.b_2(new Handler(), handler, guardedWebView, "MetadataEventHandler", metadataEventParser, metadataDispatcherArr);
        com.longtailvideo.jwplayer.core.a.a.p qualityDispatcher = new com.longtailvideo.jwplayer.core.a.a.p(handler);
        com.longtailvideo.jwplayer.core.a.a.p qualityDispatcher2 = new com.longtailvideo.jwplayer.core.a.a.p(handler);
        com.longtailvideo.jwplayer.core.a.a.p[] qualityDispatcherArr = {qualityDispatcher, qualityDispatcher2};
        com.longtailvideo.jwplayer.core.a.c.p qualityEventParser = new com.longtailvideo.jwplayer.core.a.c.p();
        com.longtailvideo.jwplayer.core.a.d.e_2 qualityBridge = new com.longtailvideo.jwplayer.core.a.d.e_2(new Handler(), handler, guardedWebView, "QualityEventHandler", qualityEventParser, qualityDispatcherArr);
        q_2 relatedDispatcher = new q_2(handler);
        q_2 relatedDispatcher2 = new q_2(handler);
        q_2[] relatedDispatcherArr = {relatedDispatcher, relatedDispatcher2};
        // The related, sharing and pip bridges pass one extra trailing string to the factory; the
        // other factory-built bridges omit it.
        com.longtailvideo.jwplayer.core.a.d.a_2 relatedBridge = com.longtailvideo.jwplayer.core.a.c.h_2.a(handler, guardedWebView, "RelatedEventHandler", new com.longtailvideo.jwplayer.core.a.c.q_2(JsonHolder.get()), com.longtailvideo.jwplayer.core.a.b.n_2.class, relatedDispatcherArr, "related");
        t_2 sharingDispatcher = new t_2(handler);
        t_2 sharingDispatcher2 = new t_2(handler);
        t_2[] sharingDispatcherArr = {sharingDispatcher, sharingDispatcher2};
        com.longtailvideo.jwplayer.core.a.d.a_2 sharingBridge = com.longtailvideo.jwplayer.core.a.c.h_2.a(handler, guardedWebView, "SharingEventHandler", new com.longtailvideo.jwplayer.core.a.c.t_2(), com.longtailvideo.jwplayer.core.a.b.q_2.class, sharingDispatcherArr, "sharing");
        m_2 pipDispatcher = new m_2(handler);
        m_2 pipDispatcher2 = new m_2(handler);
        m_2[] pipDispatcherArr = {pipDispatcher, pipDispatcher2};
        com.longtailvideo.jwplayer.core.a.d.a_2 pipBridge = com.longtailvideo.jwplayer.core.a.c.h_2.a(handler, guardedWebView, "PipEventHandler", new com.longtailvideo.jwplayer.core.a.c.m_2(), com.longtailvideo.jwplayer.core.a.b.j_2.class, pipDispatcherArr, "pip");
        s_2 seekDispatcher = new s_2(handler, playlistDispatcher, adEventDispatcher);
        s_2 seekDispatcher2 = new s_2(handler, playlistDispatcher, adEventDispatcher);
        s_2[] seekDispatcherArr = {seekDispatcher, seekDispatcher2};
        com.longtailvideo.jwplayer.core.a.d.a_2 seekBridge = com.longtailvideo.jwplayer.core.a.c.h_2.a(handler, guardedWebView, "SeekEventHandler", new com.longtailvideo.jwplayer.core.a.c.s_2(), com.longtailvideo.jwplayer.core.a.b.p.class, seekDispatcherArr);
        u_2 viewabilityDispatcher = new u_2(handler);
        u_2 viewabilityDispatcher2 = new u_2(handler);
        u_2[] viewabilityDispatcherArr = {viewabilityDispatcher, viewabilityDispatcher2};
        com.longtailvideo.jwplayer.core.a.d.a_2 viewabilityBridge = com.longtailvideo.jwplayer.core.a.c.h_2.a(handler, guardedWebView, "ViewabilityEventHandler", new com.longtailvideo.jwplayer.core.a.c.u_2(), r_2.class, viewabilityDispatcherArr);
        v_2 volumeDispatcher = new v_2(handler);
        v_2 volumeDispatcher2 = new v_2(handler);
        v_2[] volumeDispatcherArr = {volumeDispatcher, volumeDispatcher2};
        com.longtailvideo.jwplayer.core.a.d.a_2 volumeBridge = com.longtailvideo.jwplayer.core.a.c.h_2.a(handler, guardedWebView, "VolumeEventHandler", new com.longtailvideo.jwplayer.core.a.c.v_2(), com.longtailvideo.jwplayer.core.a.b.s_2.class, volumeDispatcherArr);
        com.longtailvideo.jwplayer.core.a.a.j_2 generalDispatcher = new com.longtailvideo.jwplayer.core.a.a.j_2(handler);
        com.longtailvideo.jwplayer.core.a.a.j_2 generalDispatcher2 = new com.longtailvideo.jwplayer.core.a.a.j_2(handler);
        com.longtailvideo.jwplayer.core.a.a.j_2[] generalDispatcherArr = {generalDispatcher, generalDispatcher2};
        com.longtailvideo.jwplayer.core.a.d.a_2 generalBridge = com.longtailvideo.jwplayer.core.a.c.h_2.a(handler, guardedWebView, "GeneralEventHandler", new com.longtailvideo.jwplayer.core.a.c.k_2(), com.longtailvideo.jwplayer.core.a.b.g_2.class, generalDispatcherArr);
        com.longtailvideo.jwplayer.core.a.a.r_2 resizeDispatcher = new com.longtailvideo.jwplayer.core.a.a.r_2(handler);
        com.longtailvideo.jwplayer.core.a.a.r_2 resizeDispatcher2 = new com.longtailvideo.jwplayer.core.a.a.r_2(handler);
        com.longtailvideo.jwplayer.core.a.a.r_2[] resizeDispatcherArr = {resizeDispatcher, resizeDispatcher2};
        com.longtailvideo.jwplayer.core.a.d.a_2 resizeBridge = com.longtailvideo.jwplayer.core.a.c.h_2.a(handler, guardedWebView, "ResizeEventHandler", new com.longtailvideo.jwplayer.core.a.c.r_2(), com.longtailvideo.jwplayer.core.a.b.o_2.class, resizeDispatcherArr);
        com.longtailvideo.jwplayer.core.a.a.e_2 castDispatcher = new com.longtailvideo.jwplayer.core.a.a.e_2(handler);
        com.longtailvideo.jwplayer.core.a.a.e_2 castDispatcher2 = new com.longtailvideo.jwplayer.core.a.a.e_2(handler);
        com.longtailvideo.jwplayer.core.a.a.e_2[] castDispatcherArr = {castDispatcher, castDispatcher2};
        com.longtailvideo.jwplayer.core.a.d.a_2 castBridge = com.longtailvideo.jwplayer.core.a.c.h_2.a(handler, guardedWebView, "CastEventHandler", new com.longtailvideo.jwplayer.core.a.c.e_2(), com.longtailvideo.jwplayer.core.a.b.e_2.class, castDispatcherArr);
        // Arguments are positional, and most bridges share the type
        // com.longtailvideo.jwplayer.core.a.d.a_2, so swapping two of them still compiles. Keep
        // this order exactly. arrayList goes in last, so the bundle receives the same list that is
        // posted to at the end.
        i_2.b_2 controllerDependencies = new i_2.b_2(eventBridgeCreateBridge, eventBridgeCreateBridge2, playbackBridge, audioBridge, bufferBridge, captionsBridge, controlsBridge, metadataBridge, qualityBridge, relatedBridge, sharingBridge, pipBridge, seekBridge, viewabilityBridge, volumeBridge, generalBridge, resizeBridge, castBridge, arrayList);
        // The two sets must list their dispatchers in the same order: first copies on this line,
        // second copies on the next.
        i_2.a_2 modelDependencies = new i_2.a_2(adEventDispatcher, playlistDispatcher, playbackEventDispatcher, audioDispatcher, bufferDispatcher, captionsDispatcher, controlsDispatcher, metadataDispatcher, qualityDispatcher, relatedDispatcher, sharingDispatcher, pipDispatcher, seekDispatcher, viewabilityDispatcher, volumeDispatcher, generalDispatcher, resizeDispatcher, castDispatcher);
        i_2.a_2 modelDependencies2 = new i_2.a_2(adEventDispatcher2, playlistDispatcher2, playbackEventDispatcher2, audioDispatcher2, bufferDispatcher2, captionsDispatcher2, controlsDispatcher2, metadataDispatcher2, qualityDispatcher2, relatedDispatcher2, sharingDispatcher2, pipDispatcher2, seekDispatcher2, viewabilityDispatcher2, volumeDispatcher2, generalDispatcher2, resizeDispatcher2, castDispatcher2);
        i_2.c_2 dependencyBundle = new i_2.c_2(controllerDependencies, modelDependencies, modelDependencies2);
        com.longtailvideo.jwplayer.b.a.c_2 hlsMetadataHandler = new com.longtailvideo.jwplayer.b.a.c_2(dependencyBundle.b.m);
        com.longtailvideo.jwplayer.b.a.a_2 metadataEmitter = new com.longtailvideo.jwplayer.b.a.a_2();
        // metadataEmitter is added before hlsMetadataHandler, so its initialized post is queued
        // first. Both objects are also passed to the core below.
        arrayList.add(metadataEmitter);
        arrayList.add(hlsMetadataHandler);
        ExoPlayerSettingImpl exoPlayerSettingImpl = new ExoPlayerSettingImpl();
        UnusedListHolder unusedListHolder = new UnusedListHolder();
        ControlsContainerView controlsContainerView = jWPlayerView.getControlsContainer();
        // Anything added to arrayList before the final loop is posted in list order. That puts it
        // ahead of playbackHub and readyCallback, which are appended later.
        com.longtailvideo.jwplayer.core.s_2.a_2 coreBundle = com.longtailvideo.jwplayer.core.s_2.a(context, lifecycleOwner.getLifecycle(), playerConfig, jWPlayerView, viewGroup, guardedWebView, webViewFactory, buttonClickBridge, playerAnalyticsListener, exoPlayerSettingImpl, unusedListHolder, dependencyBundle, hlsMetadataHandler, castContext, mediaRouter, handler, metadataEmitter, controlsContainerView, arrayList, extensionEventDispatcher);
        com.longtailvideo.jwplayer.core.v_2 playerCore = coreBundle.a;
        com.longtailvideo.jwplayer.core.update.c_2 updateEvents = com.longtailvideo.jwplayer.core.update.c_2.a(context, lifecycleOwner.getLifecycle(), com.longtailvideo.jwplayer.i.s_2.a());
        com.longtailvideo.jwplayer.core.m_2 playerConfig2 = playerCore.c;
        com.longtailvideo.jwplayer.d.a_2 volumeController = playerCore.d;
        PlaylistJson playlistJson = JsonHolder.get();
        new com.longtailvideo.jwplayer.core.n_2(handler, guardedWebView, playerCore.i.a(), playlistJson);
        com.longtailvideo.jwplayer.player.f playerHostBinder = new com.longtailvideo.jwplayer.player.f(lifecycleOwner.getLifecycle(), handler, jWPlayerView, playerCore, dependencyBundle.b.p, dependencyBundle.b.a);
        com.longtailvideo.jwplayer.b_2 playbackHub = new com.longtailvideo.jwplayer.b_2(dependencyBundle.b.m, dependencyBundle.b.c, dependencyBundle.b.b, coreBundle.b);
        arrayList.add(playbackHub);
        ControlsVisibilityController controlsVisibilityController = new ControlsVisibilityController(lifecycleOwner.getLifecycle(), handler, dependencyBundle.b.c, dependencyBundle.b.b, dependencyBundle.b.a, dependencyBundle.b.r, (AccessibilityManager) context.getSystemService("accessibility"));
        playerHostBinder.a(dependencyBundle.b.n);
        playerHostBinder.a(dependencyBundle.c.n);
        CastSessionState castSessionState = new CastSessionState(dependencyBundle.b.p, dependencyBundle.b.c, dependencyBundle.b.b, dependencyBundle.b.a);
        CastSessionHelper castSessionHelper = new CastSessionHelper(context, dependencyBundle.b.b);
        // The session manager is null exactly when castContext is, that is, when cast support was
        // ruled out above. mediaRouter is null in the same case.
        CastControlsManager castControlsManager = new CastControlsManager(castSessionState, dependencyBundle.b, dependencyBundle.c, playerCore, handler, controlsVisibilityController, arrayList, castSessionHelper, mediaRouter, castContext != null ? castContext.getSessionManager() : null, extensionEventDispatcher);
        ControlsComposer controlsComposer = new ControlsComposer(controlsContainerView, handler, castControlsManager, lifecycleOwner);
        // Picture-in-picture aspect ratio limits.
        com.longtailvideo.jwplayer.pip.b_2 pipController = new com.longtailvideo.jwplayer.pip.b_2(playerCore, castControlsManager, playerConfig2, dependencyBundle.a.c, dependencyBundle.c.c, dependencyBundle.b.a, new m_2[]{dependencyBundle.b.l, dependencyBundle.c.l}, jWPlayerView, new Rational(42, 100), new Rational(23, 10), lifecycleOwner.getLifecycle());
        // Assigned after construction because pipController itself needs playerCore, so the core
        // cannot receive it any earlier.
        playerCore.n = pipController;
        com.longtailvideo.jwplayer.b.a.b_2 analyticsAttacher = new com.longtailvideo.jwplayer.b.a.b_2(coreBundle.b);
        WebPlayerController webPlayerController = new WebPlayerController(lifecycleOwner.getLifecycle(), handler, guardedWebView, playerCore, updateEvents, playerConfig2, playbackHub, hlsMetadataHandler, metadataEmitter, playerAnalyticsListener, playerHostBinder, dependencyBundle.a.c, dependencyBundle.b.n, dependencyBundle.c.c, dependencyBundle.c.a, dependencyBundle.c.d, dependencyBundle.c.e, dependencyBundle.c.f, dependencyBundle.c.g, dependencyBundle.c.h, dependencyBundle.c.b, dependencyBundle.c.i, dependencyBundle.c.j, dependencyBundle.c.k, dependencyBundle.c.l, dependencyBundle.c.m, dependencyBundle.c.n, dependencyBundle.c.o, dependencyBundle.c.p, dependencyBundle.c.q, dependencyBundle.c.r, castControlsManager, controlsComposer, pipController, analyticsAttacher);
        // Added last, so its initialized post is queued after every other listener's.
        arrayList.add(readyCallback);
        // Posted before the listener loop, so this runnable runs ahead of every initialized post
        // on the same handler.
        handler.post(new com.google.android.exoplayer2.source.h_2(volumeController, jWPlayerView, context, lifecycleOwner, 2));
        // Listeners are posted, not called. Since handler belongs to this thread, none of them
        // runs before this method returns the controller. Each post carries webPlayerController2,
        // and null entries are skipped.
        Iterator<Player2.InitializedListener> it = arrayList.iterator();
        WebPlayerController webPlayerController2 = webPlayerController;
        while (it.hasNext()) {
            Player2.InitializedListener next = it.next();
            if (next != null) {
                handler.post(new InitializedPost(20, next, webPlayerController2));
            }
        }
        return webPlayerController2;
    }
}
