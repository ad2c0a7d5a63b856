/*
 * Common contract that lets the surface manager treat SurfaceView and TextureView renderers the
 * same way.
 */
package com.longtailvideo.jwplayer.player.surface.render;

import android.view.Surface;
import android.view.View;

import com.longtailvideo.jwplayer.player.SurfaceReadyListener;

public interface RenderSurface {
    View getView();
    Surface getSurface();
    void setSurfaceReadyListener(SurfaceReadyListener listener);
}
