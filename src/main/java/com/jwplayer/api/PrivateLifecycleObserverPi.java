/*
 * Ties a WebPlayerController's setup and teardown to an Android lifecycle, which calls the
 * annotated handlers on resume, pause and destroy after the constructor registers this observer.
 * Resume attaches two viewability observers and calls addPausedTime on each PlaybackErrorListener.
 * Pause marks a pause start on each listener unless picture-in-picture is active. Destroy
 * unregisters the controller's parts from the shared update lists, viewability observers, controls
 * menus and analytics. Every handler reaches the controller through the single final field b.
 */
package com.jwplayer.api;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.longtailvideo.jwplayer.analytics.PlaybackErrorListener;
import com.longtailvideo.jwplayer.metadata.AnalyticsAttacher;
import com.longtailvideo.jwplayer.core.dispatch.ViewableDispatcher;
import com.longtailvideo.jwplayer.core.update.UpdateEvents;
import com.longtailvideo.jwplayer.player.PlaybackController;

import ui.controls.CastControlsManager;

import java.lang.ref.WeakReference;

import app.playback.ControlsMenuBase;

import analytics.ProviderHost;

import player.webbridge.WebPlayerController;

public class PrivateLifecycleObserverPi implements LifecycleObserver {
    public final WebPlayerController b;

    public PrivateLifecycleObserverPi(Lifecycle lifecycle, WebPlayerController webPlayerController) {
        this.b = webPlayerController;
        // b is assigned before registration, so a handler the lifecycle dispatches during
        // addObserver already sees the controller.
        lifecycle.addObserver(this);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    private void handleLifecycleResume() {
        WebPlayerController webPlayerController = this.b;
        // Attaches the two loaders that the destroy handler later detaches.
        webPlayerController.playerView.addViewabilityObserver(webPlayerController.sourceLoader);
        webPlayerController.playerView.addViewabilityObserver(webPlayerController.viewableEvents);
        // Runs on every resume, including one that follows a pause skipped in picture-in-picture
        // mode.
        for (PlaybackErrorListener playbackErrorListener : webPlayerController.listeners) {
            playbackErrorListener.addPausedTime();
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    private void handleLifecyclePause() {
        WebPlayerController webPlayerController = this.b;
        // In picture-in-picture mode no listener gets markPauseStart.
        if (!webPlayerController.pipManager.isInPipMode()) {
            for (PlaybackErrorListener playbackErrorListener : webPlayerController.listeners) {
                playbackErrorListener.markPauseStart();
            }
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    private void handleLifecycleDestroy() {
        WebPlayerController webPlayerController = this.b;
        // Passing two nulls clears whatever the PiP manager held from this controller.
        webPlayerController.pipManager.register(null, null);
        UpdateEvents updates = webPlayerController.updateContext;
        WeakReference weakReference = null;
        // Each loop keeps the last weak reference whose referent is identical (==) to the
        // controller's object; cleared references yield null and match only a null target.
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
        ViewableDispatcher sourceLoader = webPlayerController.sourceLoader;
        PlaybackController playerView = webPlayerController.playerView;
        playerView.removeViewabilityObserver(sourceLoader);
        playerView.removeViewabilityObserver(webPlayerController.viewableEvents);
        CastControlsManager controlsManager = webPlayerController.controlsComposer.controlsManager;
        // Every menu is released before the map is cleared, so none is dropped unreleased.
        for (ControlsMenuBase menu : controlsManager.viewsByPlacement.values()) {
            menu.release();
        }
        controlsManager.viewsByPlacement.clear();
        AnalyticsAttacher metricsSink = webPlayerController.metricsSink;
        // Analytics are detached while host, provider and listener are still set.
        metricsSink.detachAnalytics();
        ((ProviderHost) metricsSink.host).providerListeners.remove(metricsSink);
        // The fields are nulled only after the removal above, which reads host. Reversing the order
        // would throw NullPointerException.
        metricsSink.host = null;
        metricsSink.provider = null;
        metricsSink.analyticsListener = null;
    }
}
