/*
 * Builds and manages the view that video is drawn into: an AspectRatioFrameLayout holding a
 * SurfaceView- or TextureView-based render view with a black overlay on top, inserted into the
 * player view. Every view change is posted to the handler. A CountDownLatch gates the surface
 * handoff: prepareVideo arms it and posts view creation, the render view's created callback waits
 * on it, and onSurfaceReady releases it so the callback can pass the surface to the player. The
 * suspend, resume and surface-hidden hooks are empty here for subclasses to fill.
 */
package com.longtailvideo.jwplayer.player.surface;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.view.Gravity;
import android.view.Surface;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.jwplayer.pub.view.JWPlayerView;
import com.longtailvideo.jwplayer.core.PlayerConfig;
import com.longtailvideo.jwplayer.player.PlayerControls;
import com.longtailvideo.jwplayer.player.SurfaceReadyListener;
import com.longtailvideo.jwplayer.player.VideoSurface;
import com.longtailvideo.jwplayer.player.surface.render.RenderSurface;
import com.longtailvideo.jwplayer.player.surface.render.SurfaceRenderView;
import com.longtailvideo.jwplayer.player.surface.render.TextureRenderView;

import java.util.concurrent.CountDownLatch;

public class VideoSurfaceManager implements VideoSurface.Controller {
    protected final Context context;
    protected final JWPlayerView playerView;
    protected final Handler handler;
    protected final PlayerConfig playerConfig;

    /**
     * Set through setPlayer; pushSurface uses it without a null check, so it must be set before
     * that call.
     */
    protected PlayerControls player;
    /**
     * True while a subclass has swapped in an off-screen surface; prepareVideo then skips building
     * a render view.
     */
    protected boolean dummySurfaceActive;
    /**
     * -1 means no playback state is saved.
     */
    protected int savedPlaybackState = -1;

    protected RenderSurface surfaceView;
    protected AspectRatioFrameLayout aspectRatioLayout;
    private View blackOverlay;
    /**
     * Armed in prepareVideo and released by onSurfaceReady, which expects prepareVideo to have
     * created it.
     */
    CountDownLatch surfaceReadyLatch;

    /**
     * Remembers that showSurface ran, so a render view created afterwards is not hidden even when
     * startHidden is set.
     */
    boolean surfaceShown = false;

    public VideoSurfaceManager(Context context, JWPlayerView playerView, Handler handler, PlayerConfig playerConfig) {
        this.context = context;
        this.playerView = playerView;
        this.handler = handler;
        this.playerConfig = playerConfig;
    }

    private void applyExactFitResizeMode() {
        aspectRatioLayout.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FILL);
    }

    private void applyFillAspectRatio(float aspectRatio) {
        aspectRatioLayout.setAspectRatio(aspectRatio);
        aspectRatioLayout.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_ZOOM);

    }

    private void applyFitAspectRatio(float aspectRatio) {
        aspectRatioLayout.setAspectRatio(aspectRatio);
        aspectRatioLayout.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIT);
    }

    /**
     * The overlay exists only once a render view has been built; before that the call has no
     * effect.
     */
    private void setOverlayVisibility(int visibility) {
        if (blackOverlay != null) {
            blackOverlay.setVisibility(visibility);
        }
    }

    @Override
    public void onSuspend() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public final void prepareVideo(boolean startHidden) {
        // A fresh latch is made on prepare unless one is still pending. The surface callback blocks
        // on it until onSurfaceReady counts it down, so the player gets the surface only after that signal.
        if (surfaceReadyLatch == null || surfaceReadyLatch.getCount() == 0) {
            surfaceReadyLatch = new CountDownLatch(1);
        }
        if (surfaceView == null && !dummySurfaceActive) {
            attachSurface(playerConfig.config.useTextureView, startHidden);
        }
    }

    @Override
    public final void showSurface() {
        surfaceShown = true;

        if (aspectRatioLayout != null) {
            aspectRatioLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void pushSurface() {
        if (surfaceView != null) {
            Surface surface = surfaceView.getSurface();
            // An invalid surface, for example one already torn down, is not passed to the player.
            if (surface.isValid()) {
                player.setVideoSurface(surface);
            }
        }
    }

    @Override
    public void onSurfaceHidden(boolean released) {
    }

    @Override
    public final void onSurfaceReady() {
        surfaceReadyLatch.countDown();
    }

    private void createSurfaceView(boolean isTextureRender, boolean startHidden) {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT
        );
        // One params object, full size and centred, serves the layout, the render view and the
        // overlay.
        params.gravity = Gravity.CENTER;
        aspectRatioLayout = new AspectRatioFrameLayout(context);
        aspectRatioLayout.setLayoutParams(params);

        surfaceView = isTextureRender
                ? new TextureRenderView(context)
                : new SurfaceRenderView(context);
        surfaceView.getView().setLayoutParams(params);
        surfaceView.setSurfaceReadyListener(surfaceListener);

        blackOverlay = new View(context);
        blackOverlay.setBackgroundColor(Color.BLACK);
        blackOverlay.setLayoutParams(params);

        aspectRatioLayout.addView(surfaceView.getView());
        // Added after the render view, the overlay draws over it; setDisplayMode toggles its
        // visibility.
        aspectRatioLayout.addView(blackOverlay);

        // Insert right after the last AspectRatioFrameLayout already in the player view
        int insertIndex = -1;
        for (int i = 0; i < playerView.getChildCount(); i++) {
            if (playerView.getChildAt(i) instanceof AspectRatioFrameLayout) {
                insertIndex = i;
            }
        }

        if (startHidden && !surfaceShown) {
            aspectRatioLayout.setVisibility(View.GONE);
        }

        // With children [X, AspectRatioFrameLayout, Y], insertIndex is 1 and the new layout goes
        // at 2; with no such child it is -1 and the layout goes at 0, below every other child.
        playerView.addView(aspectRatioLayout, insertIndex + 1);
    }

    @Override
    public final void applyAspectRatio(int width, int height, int degree, float pixelRatio) {
        // Example: 1920x1080 gives about 1.78; a zero height falls back to 1.0 instead of dividing
        // by zero.
        float aspectRatio = height != 0 ? (float) width / (float) height : 1.f;
        String arg = playerConfig.config.stretching;
        if (arg == null) {
            arg = "uniform";
        }
        // uniform and none fit the frame inside the view, fill zooms to cover the view and crops,
        // and exactfit stretches to the view ignoring the ratio; any other value leaves the layout
        // as it was.
        switch (arg) {
            case "uniform":
            case "none": {
                handler.post(() -> applyFitAspectRatio(aspectRatio));
                break;
            }
            case "fill": {
                handler.post(() -> applyFillAspectRatio(aspectRatio));
                break;
            }
            case "exactfit": {
                handler.post(this::applyExactFitResizeMode);
                break;
            }
        }
    }

    @Override
    public final void setDisplayMode(int displayMode) {
        // displayMode is used directly as a View visibility constant for the overlay.
        handler.post(() -> setOverlayVisibility(displayMode));
    }

    @Override
    public final void setPlayer(PlayerControls player) {
        this.player = player;
    }

    public final void attachSurface(boolean isTextureRender, boolean startHidden) {
        // Posted, so surfaceView stays null until the handler runs createSurfaceView.
        handler.post(() -> createSurfaceView(isTextureRender, startHidden));
    }

    private SurfaceReadyListener surfaceListener = new SurfaceReadyListener() {
        @Override
        public final void onSurfaceCreated() {
            // The wait blocks the thread that delivers the view callback, so onSurfaceReady has to
            // be called from another thread for this to return.
            try {
                // Without an armed latch the surface is not handed to the player here; pushSurface
                // can do it later.
                if (surfaceReadyLatch != null) {
                    surfaceReadyLatch.await();
                    if (player != null) {
                        player.setVideoSurface(surfaceView.getSurface());
                    }
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        @Override
        public final void onSurfaceDestroyed() {
            // Detaches the surface from the player before the view's surface goes away.
            if (player != null) {
                player.setVideoSurface((Surface) null);
            }
        }
    };
}
