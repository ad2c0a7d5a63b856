/*
 * Ties a MediaPlayerController's active and released flags to an Android lifecycle; the
 * constructor registers the observer, so the handlers run as the owner pauses, resumes and is
 * destroyed. Pause only deactivates, resume restores presenter visibility and reactivates, and
 * destroy marks the controller destroyed, inactive and released.
 */
package com.longtailvideo.jwplayer.player;

import android.view.View;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import player.PlaybackState2;

public class PrivateLifecycleObserverEmpc implements LifecycleObserver {

    private MediaPlayerController controller;

    public PrivateLifecycleObserverEmpc(Lifecycle lifecycle, MediaPlayerController controller) {
        this.controller = controller;
        lifecycle.addObserver(this);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    private void handleLifecycleDestroy() {
        this.controller.destroyed = true;
        this.controller.setActive(false);
        this.controller.setReleased(true);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    private void handleLifecyclePause() {
        this.controller.setActive(false);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    private void handleLifecycleResume() {
        // The presenter is shown only while the player is idle and hidden otherwise, and this
        // happens before the controller is reactivated.
        boolean isIdle = this.controller.player.state == PlaybackState2.IDLE;
        this.controller.presenter.setVisibility(isIdle ? View.VISIBLE : View.INVISIBLE);
        this.controller.setActive(true);
    }
}
