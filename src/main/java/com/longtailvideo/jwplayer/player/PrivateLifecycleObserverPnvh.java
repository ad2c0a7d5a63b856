/*
 * Follows an Android lifecycle to drive a PlaybackController: the constructor registers the
 * observer, pause and resume pause and resume playback, and destroy pauses playback and then
 * unregisters the controller from the ad and setup dispatchers.
 */
package com.longtailvideo.jwplayer.player;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.longtailvideo.jwplayer.core.event.AdEvent;
import com.longtailvideo.jwplayer.core.event.SetupEvent;

public class PrivateLifecycleObserverPnvh implements LifecycleObserver {
    private PlaybackController playbackController;

    public PrivateLifecycleObserverPnvh(Lifecycle lifecycle, PlaybackController playbackController) {
        this.playbackController = playbackController;
        lifecycle.addObserver(this);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    private void handleLifecycleDestroy() {
        // Destroy pauses first, as on ON_PAUSE, then detaches the controller as an AD_PLAY and
        // READY listener so a destroyed owner's controller stays registered for neither event.
        this.playbackController.pausePlayback();
        this.playbackController.adDispatcher.removeListener(AdEvent.AD_PLAY, this.playbackController);
        this.playbackController.setupDispatcher.removeListener(SetupEvent.READY, this.playbackController);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    private void handleLifecyclePause() {
        this.playbackController.pausePlayback();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    private void handleLifecycleResume() {
        this.playbackController.resumePlayback();
    }
}
