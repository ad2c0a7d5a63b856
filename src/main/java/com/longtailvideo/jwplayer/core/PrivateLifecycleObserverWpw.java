/*
 * Forwards events of a given Android Lifecycle to a LifecycleHandler, and the constructor
 * registers the observer, so events are forwarded from construction on. ON_PAUSE and ON_STOP both
 * map to onPause, so a stopping owner receives onPause twice, and create and start events are not
 * forwarded.
 */
package com.longtailvideo.jwplayer.core;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

public class PrivateLifecycleObserverWpw implements LifecycleObserver {
    private LifecycleHandler owner;
    public PrivateLifecycleObserverWpw(Lifecycle lifecycle, LifecycleHandler owner) {
        this.owner = owner;
        lifecycle.addObserver(this);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    private void handleLifecycleDestroy() {
        owner.onDestroy();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    private void handleLifecyclePause() {
        owner.onPause();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    private void handleLifecycleResume() {
        owner.onResume();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    private void handleLifecycleStop() {
        owner.onPause();
    }
}
