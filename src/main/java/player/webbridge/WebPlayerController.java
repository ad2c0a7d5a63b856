/*
 * Assembles a web-view-backed player from collaborators that are already built, then starts its
 * background wiring. The constructor stores each dependency in a final field and then does four
 * things in order. It posts creation of a lifecycle observer to the handler, and registers weak
 * references to the page view model, error bridge and analytics listener with the update context.
 * It then starts that context's update task if none exists yet. Finally, it tells every registered
 * PlaybackErrorListener that setup has started.
 */
package player.webbridge;

import android.os.Handler;
import android.webkit.WebView;

import androidx.lifecycle.Lifecycle;

import com.jwplayer.api.PrivateLifecycleObserverPi;
import com.longtailvideo.jwplayer.analytics.PlaybackErrorListener;
import com.longtailvideo.jwplayer.analytics.PlayerAnalyticsListener;
import com.longtailvideo.jwplayer.core.bridge.ErrorBridge;
import com.longtailvideo.jwplayer.core.dispatch.CaptionsEventDispatcher;
import com.longtailvideo.jwplayer.core.dispatch.VolumeDispatcher;
import com.longtailvideo.jwplayer.core.dispatch.OpenCloseEventDispatcher;
import com.longtailvideo.jwplayer.core.dispatch.ControlsEventDispatcher;
import com.longtailvideo.jwplayer.core.dispatch.BufferEventDispatcher;
import com.longtailvideo.jwplayer.core.dispatch.AudioTrackEventDispatcher;
import com.longtailvideo.jwplayer.core.dispatch.AdEventDispatcher;
import com.longtailvideo.jwplayer.core.dispatch.CastEventDispatcher;
import com.longtailvideo.jwplayer.core.dispatch.LifecycleEventDispatcher;
import com.longtailvideo.jwplayer.core.dispatch.MetaEventDispatcher;
import com.longtailvideo.jwplayer.core.dispatch.PlaybackEventDispatcher;
import com.longtailvideo.jwplayer.core.dispatch.PlaylistDispatcher;
import com.longtailvideo.jwplayer.core.dispatch.LevelsDispatcher;
import com.longtailvideo.jwplayer.core.dispatch.PlaybackDispatcher;
import com.longtailvideo.jwplayer.core.dispatch.FullscreenDispatcher;
import com.longtailvideo.jwplayer.core.dispatch.SeekDispatcher;
import com.longtailvideo.jwplayer.core.dispatch.ClickDispatcher;
import com.longtailvideo.jwplayer.core.dispatch.ViewableDispatcher;
import com.longtailvideo.jwplayer.core.PlayerApi;
import com.longtailvideo.jwplayer.core.PlayerConfig;
import com.longtailvideo.jwplayer.core.update.UpdateEvents;
import com.longtailvideo.jwplayer.core.webview.GuardedWebView;
import com.longtailvideo.jwplayer.metadata.AnalyticsAttacher;
import com.longtailvideo.jwplayer.metadata.HlsMetadataHandler;
import com.longtailvideo.jwplayer.metadata.MetadataEmitter;
import com.longtailvideo.jwplayer.pip.PipController;
import com.longtailvideo.jwplayer.player.PlaybackController;

import player.Player2;

import ui.controls.CastControlsManager;
import ui.controls.ControlsComposer;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArraySet;

public final class WebPlayerController implements Player2 {
    public final com.longtailvideo.jwplayer.b_2 playerApi;
    /**
     * Copy-on-write set: adding an element that is already present has no effect, and iteration
     * walks a snapshot, so adding or removing a listener during notification does not disturb the
     * loop in progress.
     */
    public final CopyOnWriteArraySet<PlaybackErrorListener> listeners = new CopyOnWriteArraySet<>();
    public final ErrorBridge scheduler;
    /**
     * Holds the GuardedWebView passed in, seen through its WebView type.
     */
    public final WebView webView;
    public final PlaybackController playerView;
    public final AnalyticsAttacher metricsSink;
    public final MetadataEmitter metadataListenerGroup;
    public final PlayerConfig mediaHost;
    public final AdEventDispatcher adEvents;
    public final AudioTrackEventDispatcher audioTrackEvents;
    public final BufferEventDispatcher bufferEvents;
    public final CaptionsEventDispatcher captionEvents;
    public final ControlsEventDispatcher controlsEvents;
    public final MetaEventDispatcher metaEvents;
    public final PlaylistDispatcher playlistEvents;
    public final LevelsDispatcher qualityEvents;
    public final PlaybackDispatcher playOpenCloseEvents;
    public final ClickDispatcher clickOpenCloseEvents;
    public final OpenCloseEventDispatcher openCloseEvents;
    public final SeekDispatcher seekEvents;
    public final ViewableDispatcher viewableEvents;
    public final VolumeDispatcher volumeEvents;
    public final LifecycleEventDispatcher setupEvents;
    public final FullscreenDispatcher fullscreenEvents;
    public final CastControlsManager cueController;
    public final PlayerApi coreConfig;
    public final ControlsComposer controlsComposer;
    public final HlsMetadataHandler tagChangeListenerGroup;
    public final ViewableDispatcher sourceLoader;
    /**
     * Holds the PlaybackEventDispatcher, which is a different type from the PlaybackDispatcher
     * held in playOpenCloseEvents.
     */
    public final PlaybackEventDispatcher playbackEvents;
    public final CastEventDispatcher castEvents;
    public final UpdateEvents updateContext;
    /**
     * Also the first entry in listeners and the third object handed weakly to the update context.
     */
    public final PlayerAnalyticsListener analyticsTracker;
    public final PipController pipManager;

    /**
     * Takes every collaborator ready-made and checks none of them; a null argument is stored as
     * is, and a null handler or update context throws in this constructor.
     */
    public WebPlayerController(
            Lifecycle lifecycleOwner,
            Handler handler,
            GuardedWebView webView,
            PlayerApi pageViewModel,
            UpdateEvents safeUpdateServiceContext,
            PlayerConfig playerConfig,
            com.longtailvideo.jwplayer.b_2 jWPlayerView,
            HlsMetadataHandler hlsMetadataHandler,
            MetadataEmitter metadataEmitter,
            PlayerAnalyticsListener playerAnalyticsListener,
            PlaybackController playerView,
            ErrorBridge scheduler,
            ViewableDispatcher playerPropertyEventDispatcher,
            PlaybackEventDispatcher stateUpdateEventDispatcher,
            AdEventDispatcher adEventDispatcher,
            AudioTrackEventDispatcher audioTrackEventDispatcher,
            BufferEventDispatcher bufferEventDispatcher,
            CaptionsEventDispatcher captionsEventDispatcher,
            ControlsEventDispatcher controlsEventDispatcher,
            MetaEventDispatcher metaEventDispatcher,
            PlaylistDispatcher playlistEventDispatcher,
            LevelsDispatcher levelEventDispatcher,
            PlaybackDispatcher playbackEventDispatcher,
            ClickDispatcher clickEventDispatcher,
            OpenCloseEventDispatcher openCloseEventDispatcher,
            SeekDispatcher seekEventDispatcher,
            ViewableDispatcher viewEventDispatcher,
            VolumeDispatcher volumeEventDispatcher,
            LifecycleEventDispatcher lifecycleEventDispatcher,
            FullscreenDispatcher fullscreenEventDispatcher,
            CastEventDispatcher castEventDispatcher,
            CastControlsManager castControlsManager,
            ControlsComposer controlOverlayEngine,
            PipController pipManager,
            AnalyticsAttacher analyticsAttacher) {
        // Field order here does not matter, since none of these assignments reads another field.
        this.webView = webView;
        this.coreConfig = pageViewModel;
        this.updateContext = safeUpdateServiceContext;
        this.mediaHost = playerConfig;
        this.playerApi = jWPlayerView;
        this.tagChangeListenerGroup = hlsMetadataHandler;
        this.metadataListenerGroup = metadataEmitter;
        this.analyticsTracker = playerAnalyticsListener;
        this.playerView = playerView;
        // The same ErrorBridge also receives a weak reference in the update context below.
        this.scheduler = scheduler;
        // Same type as viewableEvents, which takes viewEventDispatcher, so swapping those two
        // arguments still compiles.
        this.sourceLoader = playerPropertyEventDispatcher;
        this.playbackEvents = stateUpdateEventDispatcher;
        this.adEvents = adEventDispatcher;
        this.audioTrackEvents = audioTrackEventDispatcher;
        this.bufferEvents = bufferEventDispatcher;
        this.captionEvents = captionsEventDispatcher;
        this.controlsEvents = controlsEventDispatcher;
        this.metaEvents = metaEventDispatcher;
        this.playlistEvents = playlistEventDispatcher;
        this.qualityEvents = levelEventDispatcher;
        this.playOpenCloseEvents = playbackEventDispatcher;
        this.clickOpenCloseEvents = clickEventDispatcher;
        this.openCloseEvents = openCloseEventDispatcher;
        this.seekEvents = seekEventDispatcher;
        this.viewableEvents = viewEventDispatcher;
        this.volumeEvents = volumeEventDispatcher;
        this.setupEvents = lifecycleEventDispatcher;
        this.fullscreenEvents = fullscreenEventDispatcher;
        this.castEvents = castEventDispatcher;
        this.cueController = castControlsManager;
        this.controlsComposer = controlOverlayEngine;
        this.pipManager = pipManager;
        this.metricsSink = analyticsAttacher;
        // The observer is built on the handler's thread when the handler processes this message,
        // not inline; every field is already assigned at this point, so the observer receives a
        // controller whose fields are all set.
        handler.post(() -> new PrivateLifecycleObserverPi(lifecycleOwner, this));
        // The update context keeps these three objects only through weak references, so it does
        // not keep them reachable; once they are collected, the references return null. Each one
        // goes into a different collection of the context.
        safeUpdateServiceContext.e.add(new WeakReference(pageViewModel));
        safeUpdateServiceContext.f_3.add(new WeakReference(scheduler));
        safeUpdateServiceContext.g.add(new WeakReference(playerAnalyticsListener));
        // The task is created and started only when the context has none yet, so a second
        // controller built on the same context adds its references without starting another task.
        if (safeUpdateServiceContext.h == null) {
            safeUpdateServiceContext.h = new UpdateEvents.UpdateTask(safeUpdateServiceContext.b, safeUpdateServiceContext.d, safeUpdateServiceContext.c, safeUpdateServiceContext);
            // Started right after creation, with an empty argument array.
            safeUpdateServiceContext.h.execute(new Void[0]);
        }
        // The set is new and empty here, so the loop below calls onSetupStarted() exactly once, on
        // analyticsTracker.
        listeners.add(this.analyticsTracker);
        Iterator<PlaybackErrorListener> it = listeners.iterator();
        while (it.hasNext()) {
            // An exception from onSetupStarted escapes the constructor after the observer has been
            // posted and the update task may already be running, so those effects are not undone.
            it.next().onSetupStarted();
        }
    }
}
