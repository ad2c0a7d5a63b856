/*
 * Renders video through a SurfaceView. It registers itself as its holder's callback and forwards
 * surface creation and destruction to the ready listener, while getSurface reads the holder's
 * current surface. Redraw requests and size changes are ignored.
 */
package com.longtailvideo.jwplayer.player.surface.render;

import android.content.Context;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.longtailvideo.jwplayer.player.SurfaceReadyListener;

public final class SurfaceRenderView extends SurfaceView implements SurfaceHolder.Callback2, RenderSurface {
    private SurfaceReadyListener readyListener;

    public SurfaceRenderView(Context context) {
        super(context);
        // Without this registration no created or destroyed events reach the listener.
        getHolder().addCallback(this);
    }

    @Override
    public final View getView() {
        return this;
    }

    @Override
    public final Surface getSurface() {
        return getHolder().getSurface();
    }

    @Override
    public final void setSurfaceReadyListener(SurfaceReadyListener listener) {
        readyListener = listener;
    }

    @Override
    public final void surfaceRedrawNeeded(SurfaceHolder surfaceHolder) {}

    @Override
    public final void surfaceCreated(SurfaceHolder holder) {
        if (readyListener != null) {
            // This call may block, since the manager's listener waits here until onSurfaceReady.
            readyListener.onSurfaceCreated();
        }
    }

    @Override
    public final void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {}

    @Override
    public final void surfaceDestroyed(SurfaceHolder holder) {
        if (readyListener != null) {
            readyListener.onSurfaceDestroyed();
        }
    }
}
