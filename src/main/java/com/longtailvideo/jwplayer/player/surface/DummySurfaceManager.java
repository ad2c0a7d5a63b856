/*
 * Keeps video decoding going while the player view is suspended. On suspend it saves the playback
 * state, hands the player an off-screen DummySurface and tears down the on-screen render view. On
 * resume it restores that state and rebuilds the render view through the base class. The inherited
 * dummySurfaceActive flag and savedPlaybackState link the two calls, so onResume does nothing
 * unless onSuspend ran with a player set.
 */
package com.longtailvideo.jwplayer.player.surface;

import android.content.Context;
import android.os.Handler;

import com.google.android.exoplayer2.video.DummySurface;
import com.jwplayer.pub.view.JWPlayerView;
import com.longtailvideo.jwplayer.core.PlayerConfig;

public final class DummySurfaceManager extends VideoSurfaceManager {

    private DummySurface dummySurface;

    public DummySurfaceManager(Context context, JWPlayerView playerView, Handler handler, PlayerConfig playerConfig) {
        super(context, playerView, handler, playerConfig);
    }

    private void detachSurfaceView() {
        if (aspectRatioLayout != null) {
            playerView.removeView(aspectRatioLayout);
        }
    }

    private void releaseSurfaceView() {
        // Reset so that the next render view built with startHidden starts hidden again until
        // showSurface runs.
        surfaceShown = false;
        if (surfaceView != null) {
            surfaceView.setSurfaceReadyListener(null);
            aspectRatioLayout.removeView(surfaceView.getView());
            surfaceView = null;
        }
        // The render view leaves its layout at once, but removing the layout from the player view
        // is posted to the handler, the same thread that builds layouts in the base class.
        handler.post(this::detachSurfaceView);
    }

    @Override
    public final void onSurfaceHidden(boolean released) {
        if (released) {
            releaseSurfaceView();
        }
    }

    @Override
    public final void onResume() {
        if (dummySurfaceActive) {
            if (player != null) {
                player.restorePlaybackState(0, savedPlaybackState);
            }
            if (surfaceView == null) {
                attachSurface(playerConfig.config.useTextureView, false);
            }
            savedPlaybackState = -1;
            dummySurfaceActive = false;
        }
    }

    @Override
    public final void onSuspend() {
        if (player != null) {
            dummySurfaceActive = true;
            savedPlaybackState = player.savePlaybackState(0);
            if (dummySurface == null) {
                // Created once and reused on later suspends.
                dummySurface = DummySurface.newInstanceV17(context, false);
            }
            player.setVideoSurface(dummySurface);
            releaseSurfaceView();
        }
    }
}
