/*
 * Stand-in for the player SDK's player view. It builds its player the way the SDK's assembler
 * (app/player/setup/PlayerAssembler.java) does: a pair of the in-tree dispatchers for each kind of
 * event, the playback bridge, the metadata and analytics helpers, and a WebPlayerController over
 * them, whose core is the stand-in PlayerApi. The picture is black: nothing is decoded.
 */
package com.jwplayer.pub.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Rational;
import android.widget.FrameLayout;

import androidx.appcompat.app.ActionBar;
import androidx.lifecycle.LifecycleOwner;

import com.jwplayer.ui.views.ControlsContainerView;
import com.longtailvideo.jwplayer.analytics.EventTracker;
import com.longtailvideo.jwplayer.analytics.PlayerAnalyticsListener;
import com.longtailvideo.jwplayer.analytics.WebAnalyticsSink;
import com.longtailvideo.jwplayer.core.PlayerApi;
import com.longtailvideo.jwplayer.core.PlayerConfig;
import com.longtailvideo.jwplayer.core.bridge.ErrorBridge;
import com.longtailvideo.jwplayer.core.dispatch.*;
import com.longtailvideo.jwplayer.core.event.parser.ErrorRegistry;
import com.longtailvideo.jwplayer.core.update.UpdateEvents;
import com.longtailvideo.jwplayer.core.webview.GuardedWebView;
import com.longtailvideo.jwplayer.metadata.AnalyticsAttacher;
import com.longtailvideo.jwplayer.metadata.HlsMetadataHandler;
import com.longtailvideo.jwplayer.metadata.MetadataEmitter;
import com.longtailvideo.jwplayer.pip.PipController;
import com.longtailvideo.jwplayer.player.PlaybackController;

import analytics.ProviderHost;
import player.Player2;
import player.webbridge.WebPlayerController;
import ui.controls.CastControlsManager;
import ui.controls.ControlsComposer;

public class JWPlayerView extends FrameLayout {
    private final WebPlayerController player;
    private ControlsContainerView controlsContainer;

    public JWPlayerView(Context context) {
        this(context, null);
    }

    /** The view of a layout. */
    public JWPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        // Handler() binds to the looper of the thread that builds the view, which must have one,
        // normally the main thread, or this throws.
        Handler handler = new Handler();
        GuardedWebView webView = new GuardedWebView(context);
        PlayerAnalyticsListener analytics = new PlayerAnalyticsListener(
                new EventTracker(new WebAnalyticsSink(new Handler(context.getMainLooper()))));
        AdEventDispatcher[] ad = {new AdEventDispatcher(handler), new AdEventDispatcher(handler)};
        PlaylistDispatcher[] playlist = {new PlaylistDispatcher(handler), new PlaylistDispatcher(handler)};
        PlaybackEventDispatcher[] playback = {new PlaybackEventDispatcher(handler, playlist[0], ad[0]),
                new PlaybackEventDispatcher(handler, playlist[0], ad[0])};
        // No web core sends events here to parse.
        ErrorBridge playbackBridge = new ErrorBridge(new Handler(), handler, webView, "PlaybackEventHandler",
                null, playback, new ErrorRegistry());
        MetaEventDispatcher[] meta = {new MetaEventDispatcher(handler, playlist[0], ad[0]),
                new MetaEventDispatcher(handler, playlist[0], ad[0])};
        SeekDispatcher[] seek = {new SeekDispatcher(handler, playlist[0], ad[0]),
                new SeekDispatcher(handler, playlist[0], ad[0])};
        ViewableDispatcher[] viewable = {new ViewableDispatcher(handler), new ViewableDispatcher(handler)};
        HlsMetadataHandler hlsMetadata = new HlsMetadataHandler(seek[0]);
        MetadataEmitter metadataEmitter = new MetadataEmitter();
        PlayerConfig model = new PlayerConfig();
        PlayerApi core = new PlayerApi(model, playlist, playback, seek);
        PlaybackController host = new PlaybackController();
        host.addViewabilityObserver(viewable[0]);
        host.addViewabilityObserver(viewable[1]);
        CastControlsManager controls = new CastControlsManager();
        // The context is cast to LifecycleOwner, so inflating this view from a context that is not
        // one throws ClassCastException here.
        player = new WebPlayerController(((LifecycleOwner) context).getLifecycle(), handler, webView, core,
                new UpdateEvents(), model, null, hlsMetadata, metadataEmitter, analytics, host, playbackBridge,
                viewable[0], playback[1], ad[1], new AudioTrackEventDispatcher(handler),
                new BufferEventDispatcher(handler), new CaptionsEventDispatcher(handler),
                new ControlsEventDispatcher(handler), meta[1], playlist[1], new LevelsDispatcher(handler),
                new PlaybackDispatcher(handler), new ClickDispatcher(handler), new OpenCloseEventDispatcher(handler),
                seek[1], viewable[1], new VolumeDispatcher(handler), new LifecycleEventDispatcher(handler),
                new FullscreenDispatcher(handler), new CastEventDispatcher(handler), controls,
                new ControlsComposer(controls), new NoPip(), new AnalyticsAttacher(new ProviderHost()));
        // The three listeners hear of the player through posted tasks, so they run only after the
        // constructor returns and the handler's looper reaches them.
        for (Player2.InitializedListener listener : new Player2.InitializedListener[]{metadataEmitter, hlsMetadata, core}) {
            handler.post(() -> listener.onPlayerInitialized(player));
        }
    }

    public Player2 getPlayer() {
        return player;
    }

    /** The container of the player's own controls, laid over the picture when first asked for. */
    public ControlsContainerView getControlsContainer() {
        if (controlsContainer == null) {
            // Made on the first call and added last, so it is drawn above the children added
            // before it.
            controlsContainer = new ControlsContainerView(getContext(), null);
            addView(controlsContainer);
        }
        return controlsContainer;
    }

    /** A television has no picture-in-picture. */
    private static final class NoPip implements PipController {
        public boolean enterPip() { return false; }
        public boolean exitPip() { return false; }
        public void setAutoEnterAllowed(boolean autoEnter) { }
        public boolean isInPipMode() { return false; }
        public void setControlsEnabled(boolean enabled) { }
        public void setAspectRatio(Rational aspectRatio) { }
        public void setSourceRectHint(Rect bounds) { }
        public boolean register(Activity activity, ActionBar actionBar) { return false; }
    }
}
