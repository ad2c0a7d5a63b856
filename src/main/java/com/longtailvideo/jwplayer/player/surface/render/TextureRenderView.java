/*
 * Renders video through a TextureView. It listens to its own SurfaceTexture, reports availability
 * and destruction to the ready listener, and wraps the texture in a Surface that is built lazily
 * and shared between callers until the texture is destroyed. Size changes and frame updates are
 * ignored.
 */
package com.longtailvideo.jwplayer.player.surface.render;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;

import com.longtailvideo.jwplayer.player.SurfaceReadyListener;

public final class TextureRenderView extends TextureView implements TextureView.SurfaceTextureListener, RenderSurface {
    /**
     * Guarded by this object's lock in both getSurface and onSurfaceTextureDestroyed.
     */
    private Surface surface;
    private SurfaceReadyListener readyListener;

    public TextureRenderView(Context context){
        super(context);
        setSurfaceTextureListener(this);
    }

    @Override
    public final View getView() {
        return this;
    }

    /**
     * The Surface is created once per SurfaceTexture and cached until the texture is destroyed.
     * Synchronized so that concurrent callers get the same instance. It needs the SurfaceTexture
     * to be available first.
     */
    @Override
    public synchronized final Surface getSurface() {
        if (surface == null) {
            surface = new Surface(getSurfaceTexture());
        }
        return surface;
    }

    @Override
    public final void setSurfaceReadyListener(SurfaceReadyListener listener) {
        readyListener = listener;
    }

    @Override
    public final void onSurfaceTextureAvailable(SurfaceTexture _surface, int i, int i1) {
        if (readyListener != null) {
            readyListener.onSurfaceCreated();
        }
    }

    @Override
    public final void onSurfaceTextureSizeChanged(SurfaceTexture surface, int i, int i1) {}

    @Override
    public final boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        // The listener is told first so the player can drop the Surface before it is released
        // below.
        if (readyListener != null) {
            readyListener.onSurfaceDestroyed();
        }
        synchronized (this) {
            if (this.surface != null) {
                this.surface.release();
                // Cleared so that the next texture gets a new Surface from getSurface.
                this.surface = null;
            }
        }
        // Returning true lets the TextureView release the SurfaceTexture itself.
        return true;
    }

    @Override
    public final void onSurfaceTextureUpdated(SurfaceTexture surface) {}
}
