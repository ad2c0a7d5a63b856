package com.jwplayer.api;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.longtailvideo.jwplayer.analytics.k_2;
import com.longtailvideo.jwplayer.metadata.b_2;
import com.longtailvideo.jwplayer.core.dispatch.u_2;
import com.longtailvideo.jwplayer.core.update.c_2;
import com.longtailvideo.jwplayer.player.f;

import ui.controls.CastControlsManager;

import java.lang.ref.WeakReference;

import app.playback.ControlsMenuBase;

import providers.ProviderHost;

import player.webbridge.WebPlayerController;

public class PrivateLifecycleObserverPi implements LifecycleObserver {
    public final WebPlayerController b;

    public PrivateLifecycleObserverPi(Lifecycle lifecycle, WebPlayerController webPlayerController) {
        this.b = webPlayerController;
        // b is assigned before registering, so no handler can run with it unset.
        lifecycle.a(this);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    private void handleLifecycleResume() {
        WebPlayerController webPlayerController = this.b;
        // Attaches the two loaders that the destroy handler later detaches with b().
        webPlayerController.playerView.a(webPlayerController.sourceLoader);
        webPlayerController.playerView.a(webPlayerController.sourceLoaderU);
        for (k_2 playbackErrorListener : webPlayerController.listeners) {
            playbackErrorListener.e();
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    private void handleLifecyclePause() {
        WebPlayerController webPlayerController = this.b;
        // While picture-in-picture is active, the pause is not forwarded to the listeners.
        if (!webPlayerController.pipManager.isActive()) {
            for (k_2 playbackErrorListener : webPlayerController.listeners) {
                playbackErrorListener.d();
            }
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    private void handleLifecycleDestroy() {
        WebPlayerController webPlayerController = this.b;
        // Clears the manager's binding before the rest of teardown.
        webPlayerController.pipManager.bind(null, null);
        c_2 updates = webPlayerController.updateContext;
        WeakReference weakReference = null;
        // Entries are matched by referent identity, and the last match wins. A cleared reference
        // never matches a non-null target.
        for (WeakReference next : updates.e) {
            if (next.get() == webPlayerController.coreConfig) {
                weakReference = next;
            }
        }
        if (weakReference != null) {
            updates.e.remove(weakReference);
        }
        WeakReference weakReference2 = null;
        for (WeakReference next : updates.f_3) {
            if (next.get() == webPlayerController.scheduler) {
                weakReference2 = next;
            }
        }
        updates.f_3.remove(weakReference2);
        WeakReference weakReference3 = null;
        for (WeakReference next : updates.g) {
            if (next.get() == webPlayerController.analyticsTracker) {
                weakReference3 = next;
            }
        }
        updates.g.remove(weakReference3);
        u_2 sourceLoader = webPlayerController.sourceLoader;
        f playerView = webPlayerController.playerView;
        // Detaches the same two loaders that resume attached.
        playerView.b(sourceLoader);
        playerView.b(webPlayerController.sourceLoaderU);
        CastControlsManager controlsManager = webPlayerController.cueBuffer.controlsManager;
        // Every menu is destroyed before the map is cleared, so none is dropped without teardown.
        for (ControlsMenuBase menu : controlsManager.viewsByPlacement.values()) {
            menu.destroy();
        }
        controlsManager.viewsByPlacement.clear();
        b_2 metricsSink = webPlayerController.metricsSink;
        metricsSink.a();
        ((ProviderHost) metricsSink.a).observers.remove(metricsSink);
        // The fields are nulled only after the removal above, which reads a. Reversing the order
        // would throw NullPointerException.
        metricsSink.a = null;
        metricsSink.c = null;
        metricsSink.b = null;
    }
}
