/*
 * Builds a complete web-backed player for one view and lifecycle owner, and returns its
 * WebPlayerController. It first decides whether casting is possible. It then pairs each named web
 * event channel with a parser and two dispatchers, one for each of two dependency sets, and
 * bundles the bridges and both dispatcher sets into a DependencyBundle. That bundle feeds
 * PlayerFactory and every controller built after it. One Handler made on the calling thread
 * carries the dispatchers and the final posted tasks. A shared list of InitializedListeners is
 * filled during assembly, then each non-null entry is posted to that Handler together with the
 * finished controller.
 */
package app.player.setup;

import android.content.Context;
import android.os.Handler;
import android.util.Rational;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityManager;

import androidx.lifecycle.LifecycleOwner;
import androidx.mediarouter.media.MediaRouter;

import com.google.android.gms.cast.framework.CastContext;
import com.jwplayer.pub.view.JWPlayerView;
import com.jwplayer.ui.views.ControlsContainerView;
import com.longtailvideo.jwplayer.analytics.EventTracker;
import com.longtailvideo.jwplayer.analytics.PlayerAnalyticsListener;
import com.longtailvideo.jwplayer.analytics.WebAnalyticsSink;
import com.longtailvideo.jwplayer.audio.VolumeController;
import com.longtailvideo.jwplayer.core.PlayerApi;
import com.longtailvideo.jwplayer.core.MediaBridge;
import com.longtailvideo.jwplayer.core.PlayerFactory;
import com.longtailvideo.jwplayer.core.WebPlayerHost;
import com.longtailvideo.jwplayer.core.bridge.BridgeFactory;
import com.longtailvideo.jwplayer.core.bridge.ErrorBridge;
import com.longtailvideo.jwplayer.core.bridge.EventBridge;
import com.longtailvideo.jwplayer.core.bridge.MetaBridge;
import com.longtailvideo.jwplayer.core.bridge.PlaylistBridge;
import com.longtailvideo.jwplayer.core.dispatch.*;
import com.longtailvideo.jwplayer.core.event.*;
import com.longtailvideo.jwplayer.core.event.parser.*;
import com.longtailvideo.jwplayer.core.update.UpdateEvents;
import com.longtailvideo.jwplayer.core.webbridge.ButtonClickBridge;
import com.longtailvideo.jwplayer.core.webview.GuardedWebView;
import com.longtailvideo.jwplayer.metadata.AnalyticsAttacher;
import com.longtailvideo.jwplayer.metadata.HlsMetadataHandler;
import com.longtailvideo.jwplayer.metadata.MetadataEmitter;
import com.longtailvideo.jwplayer.pip.PipManager;
import com.longtailvideo.jwplayer.player.ExoPlayerSettingImpl;
import com.longtailvideo.jwplayer.player.PlaybackController;
import com.longtailvideo.jwplayer.utils.CastSupport;
import com.longtailvideo.jwplayer.utils.OptionalDependency;

import callback.ReadyCallback;
import cast.CastSessionState;
import player.config.PlayerConfig;
import player.webbridge.UnusedListHolder;
import player.webbridge.WebPlayerController;
import ui.controls.CastControlsManager;
import ui.controls.ControlsComposer;
import ui.controls.ControlsDispatchTask;
import ui.controls.ControlsVisibilityController;
import util.JsonHolder;
import config.parse.PlaylistJson;
import player.Player2;
import session.CastSessionHelper;
import tasks.PlayerViewTask;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Has no fields; each call to createPlayer builds its own handlers, dispatchers, bridges and
 * listener list.
 */
public final class PlayerAssembler {
    /**
     * The no-argument Handler constructor binds to the calling thread's Looper, so the caller must
     * be on a Looper thread, normally the main thread. Every bridge is attached to guardedWebView.
     * The controller is returned before any listener is told about it, because those notifications
     * are only posted.
     */
    public static WebPlayerController createPlayer(Context context, LifecycleOwner lifecycleOwner, JWPlayerView jWPlayerView, ViewGroup viewGroup, GuardedWebView guardedWebView, PlayerConfig playerConfig, ReadyCallback readyCallback) {
        CastContext castContext;
        MediaRouter mediaRouter;
        // Casting needs both the optional CHROMECAST dependency and an available cast API.
        boolean castSupported = OptionalDependency.CHROMECAST.isAvailable() && CastSupport.isCastApiAvailable(context);
        // Both cast objects are obtained only when isAmazonDevice is false, play services are
        // present and castSupported holds. Otherwise both stay null, and later code must accept
        // null for them, as the session-manager guard further down does.
        if (!CastSupport.isAmazonDevice() && CastSupport.hasPlayServices(context) && castSupported) {
            // The application context is passed so that the shared cast instances don't keep a
            // reference to the given context.
            castContext = CastContext.getSharedInstance(context.getApplicationContext());
            mediaRouter = MediaRouter.getInstance(context.getApplicationContext());
        } else {
            castContext = null;
            mediaRouter = null;
        }
        // Shared by every dispatcher, bridge and posted task below. Because it runs on the calling
        // thread, nothing posted to it can run until this method has returned.
        Handler handler = new Handler();
        // The same list goes to the controller bundle, PlayerFactory and CastControlsManager. This
        // method itself adds metadataEmitter, hlsMetadataHandler, playbackHub and finally
        // readyCallback, and list order is the order in which their notifications are posted.
        ArrayList<Player2.InitializedListener> arrayList = new ArrayList<>();
        ExtensionEventDispatcher extensionEventDispatcher = new ExtensionEventDispatcher(handler);
        // Unlike handler, this one is pinned to the main looper whatever thread calls
        // createPlayer, and only the analytics sink uses it.
        Handler mainHandler = new Handler(context.getMainLooper());
        WebAnalyticsSink analyticsSink = new WebAnalyticsSink(mainHandler);
        EventTracker analyticsTracker = new EventTracker(analyticsSink);
        PlayerAnalyticsListener playerAnalyticsListener = new PlayerAnalyticsListener(analyticsTracker);
        WebPlayerHost webViewFactory = new WebPlayerHost(context.getApplicationContext(), guardedWebView);
        ButtonClickBridge buttonClickBridge = new ButtonClickBridge();
        AdEventDispatcher adEventDispatcher = new AdEventDispatcher(handler);
        AdEventDispatcher adEventDispatcher2 = new AdEventDispatcher(handler);
        // Each channel follows the same pattern: two dispatchers of one type in an array, where
        // element 0 ends up in modelDependencies and element 1 in modelDependencies2.
        AdEventDispatcher[] adEventDispatcherArr = new AdEventDispatcher[2];
        adEventDispatcherArr[0] = adEventDispatcher;
        adEventDispatcherArr[1] = adEventDispatcher2;
        // Each bridge ties a channel name on guardedWebView to a parser, the event class it
        // produces and the dispatcher array it delivers to.
        EventBridge eventBridgeCreateBridge = BridgeFactory.create(handler, guardedWebView, "AdvertisingEventHandler", new AdEventParser(), AdEvent.class, adEventDispatcherArr);
        PlaylistDispatcher playlistDispatcher = new PlaylistDispatcher(handler);
        PlaylistDispatcher playlistDispatcher2 = new PlaylistDispatcher(handler);
        PlaylistDispatcher[] playlistDispatcherArr = new PlaylistDispatcher[2];
        playlistDispatcherArr[0] = playlistDispatcher;
        playlistDispatcherArr[1] = playlistDispatcher2;
        // The playlist parser takes its PlaylistJson from the static JsonHolder, as the
        // related-items parser and MediaBridge do further down.
        EventBridge eventBridgeCreateBridge2 = BridgeFactory.create(handler, guardedWebView, "PlaylistEventHandler", new PlaylistEventParser(JsonHolder.getPlaylistJson()), PlaylistEvent.class, playlistDispatcherArr);
        // Both sets of playback, metadata and seek dispatchers are built on the first playlist and advertising dispatchers.
        PlaybackEventDispatcher playbackEventDispatcher = new PlaybackEventDispatcher(handler, playlistDispatcher, adEventDispatcher);
        PlaybackEventDispatcher playbackEventDispatcher2 = new PlaybackEventDispatcher(handler, playlistDispatcher, adEventDispatcher);
        PlaybackEventDispatcher[] playbackEventDispatcherArr = {playbackEventDispatcher, playbackEventDispatcher2};
        ErrorRegistry errorRegistry = new ErrorRegistry();
        MediaEventParser playbackEventParser = new MediaEventParser();
        // Unlike the factory-made bridges, the playback bridge is built directly. It gets a second
        // new Handler, also bound to the calling thread, plus errorRegistry.
        ErrorBridge playbackBridge = new ErrorBridge(new Handler(), handler, guardedWebView, "PlaybackEventHandler", playbackEventParser, playbackEventDispatcherArr, errorRegistry);
        AudioTrackEventDispatcher audioDispatcher = new AudioTrackEventDispatcher(handler);
        AudioTrackEventDispatcher audioDispatcher2 = new AudioTrackEventDispatcher(handler);
        AudioTrackEventDispatcher[] audioDispatcherArr = {audioDispatcher, audioDispatcher2};
        EventBridge audioBridge = BridgeFactory.create(handler, guardedWebView, "AudioEventHandler", new AudioTrackEventParser(), AudioTrackEvent.class, audioDispatcherArr);
        BufferEventDispatcher bufferDispatcher = new BufferEventDispatcher(handler);
        BufferEventDispatcher bufferDispatcher2 = new BufferEventDispatcher(handler);
        BufferEventDispatcher[] bufferDispatcherArr = {bufferDispatcher, bufferDispatcher2};
        EventBridge bufferBridge = BridgeFactory.create(handler, guardedWebView, "BufferEventHandler", new BufferEventParser(), BufferEvent.class, bufferDispatcherArr);
        CaptionsEventDispatcher captionsDispatcher = new CaptionsEventDispatcher(handler);
        CaptionsEventDispatcher captionsDispatcher2 = new CaptionsEventDispatcher(handler);
        CaptionsEventDispatcher[] captionsDispatcherArr = {captionsDispatcher, captionsDispatcher2};
        EventBridge captionsBridge = BridgeFactory.create(handler, guardedWebView, "CaptionsEventHandler", new CaptionsEventParser(), CaptionsEvent.class, captionsDispatcherArr);
        ControlsEventDispatcher controlsDispatcher = new ControlsEventDispatcher(handler);
        ControlsEventDispatcher controlsDispatcher2 = new ControlsEventDispatcher(handler);
        ControlsEventDispatcher[] controlsDispatcherArr = {controlsDispatcher, controlsDispatcher2};
        EventBridge controlsBridge = BridgeFactory.create(handler, guardedWebView, "ControlsEventHandler", new ControlsEventParser(), ControlsEvent.class, controlsDispatcherArr);
        MetaEventDispatcher metadataDispatcher = new MetaEventDispatcher(handler, playlistDispatcher, adEventDispatcher);
        MetaEventDispatcher metadataDispatcher2 = new MetaEventDispatcher(handler, playlistDispatcher, adEventDispatcher);
        MetaEventDispatcher[] metadataDispatcherArr = {metadataDispatcher, metadataDispatcher2};
        MetadataEventParser metadataEventParser = new MetadataEventParser();
        // Built directly with its own extra Handler, like the playback bridge, but with no error
        // registry.
        MetaBridge metadataBridge = new MetaBridge(new Handler(), handler, guardedWebView, "MetadataEventHandler", metadataEventParser, metadataDispatcherArr);
        LevelsDispatcher qualityDispatcher = new LevelsDispatcher(handler);
        LevelsDispatcher qualityDispatcher2 = new LevelsDispatcher(handler);
        LevelsDispatcher[] qualityDispatcherArr = {qualityDispatcher, qualityDispatcher2};
        QualityEventParser qualityEventParser = new QualityEventParser();
        PlaylistBridge qualityBridge = new PlaylistBridge(new Handler(), handler, guardedWebView, "QualityEventHandler", qualityEventParser, qualityDispatcherArr);
        PlaybackDispatcher relatedDispatcher = new PlaybackDispatcher(handler);
        PlaybackDispatcher relatedDispatcher2 = new PlaybackDispatcher(handler);
        PlaybackDispatcher[] relatedDispatcherArr = {relatedDispatcher, relatedDispatcher2};
        // The related, sharing and pip bridges pass one more trailing name string to
        // BridgeFactory.create.
        EventBridge relatedBridge = BridgeFactory.create(handler, guardedWebView, "RelatedEventHandler", new PlaylistItemEventParser(JsonHolder.getPlaylistJson()), MediaControlEvent.class, relatedDispatcherArr, "related");
        ClickDispatcher sharingDispatcher = new ClickDispatcher(handler);
        ClickDispatcher sharingDispatcher2 = new ClickDispatcher(handler);
        ClickDispatcher[] sharingDispatcherArr = {sharingDispatcher, sharingDispatcher2};
        EventBridge sharingBridge = BridgeFactory.create(handler, guardedWebView, "SharingEventHandler", new PanelEventParser(), ClickEvent.class, sharingDispatcherArr, "sharing");
        OpenCloseEventDispatcher pipDispatcher = new OpenCloseEventDispatcher(handler);
        OpenCloseEventDispatcher pipDispatcher2 = new OpenCloseEventDispatcher(handler);
        OpenCloseEventDispatcher[] pipDispatcherArr = {pipDispatcher, pipDispatcher2};
        EventBridge pipBridge = BridgeFactory.create(handler, guardedWebView, "PipEventHandler", new MenuEventParser(), PanelEvent.class, pipDispatcherArr, "pip");
        SeekDispatcher seekDispatcher = new SeekDispatcher(handler, playlistDispatcher, adEventDispatcher);
        SeekDispatcher seekDispatcher2 = new SeekDispatcher(handler, playlistDispatcher, adEventDispatcher);
        SeekDispatcher[] seekDispatcherArr = {seekDispatcher, seekDispatcher2};
        EventBridge seekBridge = BridgeFactory.create(handler, guardedWebView, "SeekEventHandler", new SeekEventParser(), SeekEvent.class, seekDispatcherArr);
        ViewableDispatcher viewabilityDispatcher = new ViewableDispatcher(handler);
        ViewableDispatcher viewabilityDispatcher2 = new ViewableDispatcher(handler);
        ViewableDispatcher[] viewabilityDispatcherArr = {viewabilityDispatcher, viewabilityDispatcher2};
        EventBridge viewabilityBridge = BridgeFactory.create(handler, guardedWebView, "ViewabilityEventHandler", new ViewableEventParser(), ViewableEvent.class, viewabilityDispatcherArr);
        VolumeDispatcher volumeDispatcher = new VolumeDispatcher(handler);
        VolumeDispatcher volumeDispatcher2 = new VolumeDispatcher(handler);
        VolumeDispatcher[] volumeDispatcherArr = {volumeDispatcher, volumeDispatcher2};
        EventBridge volumeBridge = BridgeFactory.create(handler, guardedWebView, "VolumeEventHandler", new VolumeEventParser(), VolumeEvent.class, volumeDispatcherArr);
        LifecycleEventDispatcher generalDispatcher = new LifecycleEventDispatcher(handler);
        LifecycleEventDispatcher generalDispatcher2 = new LifecycleEventDispatcher(handler);
        LifecycleEventDispatcher[] generalDispatcherArr = {generalDispatcher, generalDispatcher2};
        EventBridge generalBridge = BridgeFactory.create(handler, guardedWebView, "GeneralEventHandler", new SetupEventParser(), SetupEvent.class, generalDispatcherArr);
        FullscreenDispatcher resizeDispatcher = new FullscreenDispatcher(handler);
        FullscreenDispatcher resizeDispatcher2 = new FullscreenDispatcher(handler);
        FullscreenDispatcher[] resizeDispatcherArr = {resizeDispatcher, resizeDispatcher2};
        EventBridge resizeBridge = BridgeFactory.create(handler, guardedWebView, "ResizeEventHandler", new FullscreenEventParser(), FullscreenEvent.class, resizeDispatcherArr);
        CastEventDispatcher castDispatcher = new CastEventDispatcher(handler);
        CastEventDispatcher castDispatcher2 = new CastEventDispatcher(handler);
        CastEventDispatcher[] castDispatcherArr = {castDispatcher, castDispatcher2};
        EventBridge castBridge = BridgeFactory.create(handler, guardedWebView, "CastEventHandler", new CastEventParser(), CastEvent.class, castDispatcherArr);
        // Arguments are positional, and most bridges share the type
        // EventBridge, so swapping two of them still compiles. Keep
        // this order exactly. arrayList goes in last, so the bundle receives the same list that is
        // posted to at the end.
        ParserBundles.ControllerDependencies controllerDependencies = new ParserBundles.ControllerDependencies(eventBridgeCreateBridge, eventBridgeCreateBridge2, playbackBridge, audioBridge, bufferBridge, captionsBridge, controlsBridge, metadataBridge, qualityBridge, relatedBridge, sharingBridge, pipBridge, seekBridge, viewabilityBridge, volumeBridge, generalBridge, resizeBridge, castBridge, arrayList);
        // Dispatchers from the first set, in the order the ModelDependencies constructor expects.
        // All eighteen parameter types differ, so order is checked by the compiler. Mixing a
        // dispatcher with its counterpart from the second set is not checked, since both have the
        // same type.
        ParserBundles.ModelDependencies modelDependencies = new ParserBundles.ModelDependencies(adEventDispatcher, playlistDispatcher, playbackEventDispatcher, audioDispatcher, bufferDispatcher, captionsDispatcher, controlsDispatcher, metadataDispatcher, qualityDispatcher, relatedDispatcher, sharingDispatcher, pipDispatcher, seekDispatcher, viewabilityDispatcher, volumeDispatcher, generalDispatcher, resizeDispatcher, castDispatcher);
        // The second set, built in the same order from the counterpart dispatchers.
        ParserBundles.ModelDependencies modelDependencies2 = new ParserBundles.ModelDependencies(adEventDispatcher2, playlistDispatcher2, playbackEventDispatcher2, audioDispatcher2, bufferDispatcher2, captionsDispatcher2, controlsDispatcher2, metadataDispatcher2, qualityDispatcher2, relatedDispatcher2, sharingDispatcher2, pipDispatcher2, seekDispatcher2, viewabilityDispatcher2, volumeDispatcher2, generalDispatcher2, resizeDispatcher2, castDispatcher2);
        // Later code reads the bundle through the fields modelDependencies, viewDependencies and
        // controllers. Field names there differ from the local names here: ProviderFactory stores
        // modelDependencies.clickService in a SeekDispatcher array, and cueService is used below
        // as an OpenCloseEventDispatcher.
        ParserBundles.DependencyBundle dependencyBundle = new ParserBundles.DependencyBundle(controllerDependencies, modelDependencies, modelDependencies2);
        // Receives modelDependencies.clickService, which the other file types as a SeekDispatcher.
        HlsMetadataHandler hlsMetadataHandler = new HlsMetadataHandler(dependencyBundle.modelDependencies.clickService);
        MetadataEmitter metadataEmitter = new MetadataEmitter();
        // Both are added before PlayerFactory.create runs, so the list it receives already holds
        // them, ahead of anything added later.
        arrayList.add(metadataEmitter);
        arrayList.add(hlsMetadataHandler);
        ExoPlayerSettingImpl exoPlayerSettingImpl = new ExoPlayerSettingImpl();
        UnusedListHolder unusedListHolder = new UnusedListHolder();
        ControlsContainerView controlsContainerView = jWPlayerView.getControlsContainer();
        // Receives nearly every object built so far, including the shared list and the nullable
        // cast objects. Its Core result is used through field a, the PlayerApi, and field b, which
        // goes to the playback hub and AnalyticsAttacher.
        PlayerFactory.Core coreBundle = PlayerFactory.create(context, lifecycleOwner.getLifecycle(), playerConfig, jWPlayerView, viewGroup, guardedWebView, webViewFactory, buttonClickBridge, playerAnalyticsListener, exoPlayerSettingImpl, unusedListHolder, dependencyBundle, hlsMetadataHandler, castContext, mediaRouter, handler, metadataEmitter, controlsContainerView, arrayList, extensionEventDispatcher);
        PlayerApi playerCore = coreBundle.a;
        UpdateEvents updateEvents = UpdateEvents.create(context, lifecycleOwner.getLifecycle());
        // Fields c and d of the core give the core configuration and the volume controller, and
        // i.a() supplies the argument for MediaBridge below.
        com.longtailvideo.jwplayer.core.PlayerConfig playerConfig2 = playerCore.c;
        VolumeController volumeController = playerCore.d;
        PlaylistJson playlistJson = JsonHolder.getPlaylistJson();
        new MediaBridge(handler, guardedWebView, playerCore.i.a(), playlistJson);
        // Takes the configuration and ad services from the first dependency set. Both state
        // services are then registered on it as viewability observers.
        PlaybackController playerHostBinder = new PlaybackController(lifecycleOwner.getLifecycle(), handler, jWPlayerView, playerCore, dependencyBundle.modelDependencies.configService, dependencyBundle.modelDependencies.adService);
        com.longtailvideo.jwplayer.b_2 playbackHub = new com.longtailvideo.jwplayer.b_2(dependencyBundle.modelDependencies.clickService, dependencyBundle.modelDependencies.mediaService, dependencyBundle.modelDependencies.playlistService, coreBundle.b);
        // Joins the listener list only after the core exists, because it needs coreBundle.b.
        arrayList.add(playbackHub);
        // The "accessibility" name is the standard system service key for AccessibilityManager,
        // hence the cast.
        ControlsVisibilityController controlsVisibilityController = new ControlsVisibilityController(lifecycleOwner.getLifecycle(), handler, dependencyBundle.modelDependencies.mediaService, dependencyBundle.modelDependencies.playlistService, dependencyBundle.modelDependencies.adService, dependencyBundle.modelDependencies.timeService, (AccessibilityManager) context.getSystemService("accessibility"));
        // The first set's state service is registered first, then the second set's.
        playerHostBinder.addViewabilityObserver(dependencyBundle.modelDependencies.stateService);
        playerHostBinder.addViewabilityObserver(dependencyBundle.viewDependencies.stateService);
        CastSessionState castSessionState = new CastSessionState(dependencyBundle.modelDependencies.configService, dependencyBundle.modelDependencies.mediaService, dependencyBundle.modelDependencies.playlistService, dependencyBundle.modelDependencies.adService);
        CastSessionHelper castSessionHelper = new CastSessionHelper(context, dependencyBundle.modelDependencies.playlistService);
        // The session manager is passed only when castContext was obtained, and mediaRouter may be
        // null here as well. The shared listener list is handed on too.
        CastControlsManager castControlsManager = new CastControlsManager(castSessionState, dependencyBundle.modelDependencies, dependencyBundle.viewDependencies, playerCore, handler, controlsVisibilityController, arrayList, castSessionHelper, mediaRouter, castContext != null ? castContext.getSessionManager() : null, extensionEventDispatcher);
        ControlsComposer controlsComposer = new ControlsComposer(controlsContainerView, handler, castControlsManager, lifecycleOwner);
        // Picture-in-picture aspect ratio limits.
        PipManager pipController = new PipManager(playerCore, castControlsManager, playerConfig2, dependencyBundle.controllers.errorBridge, dependencyBundle.viewDependencies.mediaService, dependencyBundle.modelDependencies.adService, new OpenCloseEventDispatcher[]{dependencyBundle.modelDependencies.cueService, dependencyBundle.viewDependencies.cueService}, jWPlayerView, new Rational(42, 100), new Rational(23, 10), lifecycleOwner.getLifecycle());
        // PipManager needs playerCore in its constructor, so it can only be stored in the core's
        // field n after both exist.
        playerCore.n = pipController;
        AnalyticsAttacher analyticsAttacher = new AnalyticsAttacher(coreBundle.b);
        // Apart from errorBridge and the first set's state service, every service passed in comes
        // from viewDependencies. It also receives the cast, controls, picture-in-picture and
        // analytics objects built above.
        WebPlayerController webPlayerController = new WebPlayerController(lifecycleOwner.getLifecycle(), handler, guardedWebView, playerCore, updateEvents, playerConfig2, playbackHub, hlsMetadataHandler, metadataEmitter, playerAnalyticsListener, playerHostBinder, dependencyBundle.controllers.errorBridge, dependencyBundle.modelDependencies.stateService, dependencyBundle.viewDependencies.mediaService, dependencyBundle.viewDependencies.adService, dependencyBundle.viewDependencies.qualityService, dependencyBundle.viewDependencies.captionService, dependencyBundle.viewDependencies.audioService, dependencyBundle.viewDependencies.fullscreenService, dependencyBundle.viewDependencies.viewService, dependencyBundle.viewDependencies.playlistService, dependencyBundle.viewDependencies.volumeService, dependencyBundle.viewDependencies.seekService, dependencyBundle.viewDependencies.panelService, dependencyBundle.viewDependencies.cueService, dependencyBundle.viewDependencies.clickService, dependencyBundle.viewDependencies.stateService, dependencyBundle.viewDependencies.errorService, dependencyBundle.viewDependencies.configService, dependencyBundle.viewDependencies.logService, dependencyBundle.viewDependencies.timeService, castControlsManager, controlsComposer, pipController, analyticsAttacher);
        // Added last, so readyCallback is posted after all the other listeners. It may be null,
        // and null entries are skipped below.
        arrayList.add(readyCallback);
        // Posted before any listener task, so on the same Handler it runs ahead of them.
        handler.post(new PlayerViewTask(volumeController, jWPlayerView, context, lifecycleOwner, 2));
        // Each non-null listener gets its own posted task carrying the controller. The tasks run
        // in list order, and only after this method returns to the Looper.
        Iterator<Player2.InitializedListener> it = arrayList.iterator();
        WebPlayerController webPlayerController2 = webPlayerController;
        while (it.hasNext()) {
            Player2.InitializedListener next = it.next();
            if (next != null) {
                handler.post(new ControlsDispatchTask(20, next, webPlayerController2));
            }
        }
        // The caller gets the controller before any InitializedListener has been called.
        return webPlayerController2;
    }
}
