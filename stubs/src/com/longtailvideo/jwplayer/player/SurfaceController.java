package com.longtailvideo.jwplayer.player;

import android.content.Context;
import android.os.Handler;

import androidx.lifecycle.Lifecycle;

import com.jwplayer.pub.view.JWPlayerView;
import com.longtailvideo.jwplayer.core.PlayerConfig;
import com.longtailvideo.jwplayer.core.dispatch.AdEventDispatcher;
import com.longtailvideo.jwplayer.core.dispatch.ControlsEventDispatcher;
import com.longtailvideo.jwplayer.player.surface.DummySurfaceManager;

import player.PlayerSettings;

/**
 * Stand-in for the player SDK's surface controller of its ExoPlayer media provider, a renderer
 * that is not rebuilt: it holds what it is given.
 */
public class SurfaceController {
    public final Context context;
    public final Lifecycle lifecycle;
    public final JWPlayerView playerView;
    public final Handler handler;
    public final PlayerConfig playerConfig;
    public final PlayerSettings playerSettings;
    public final AdEventDispatcher adEvents;
    public final ControlsEventDispatcher controlsEvents;
    public final DummySurfaceManager surfaceManager;

    public SurfaceController(Context context, Lifecycle lifecycle, JWPlayerView playerView, Handler handler,
            PlayerConfig playerConfig, PlayerSettings playerSettings, AdEventDispatcher adEvents,
            ControlsEventDispatcher controlsEvents, DummySurfaceManager surfaceManager) {
        this.context = context;
        this.lifecycle = lifecycle;
        this.playerView = playerView;
        this.handler = handler;
        this.playerConfig = playerConfig;
        this.playerSettings = playerSettings;
        this.adEvents = adEvents;
        this.controlsEvents = controlsEvents;
        this.surfaceManager = surfaceManager;
    }
}
