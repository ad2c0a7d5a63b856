package com.jwplayer.ui;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.longtailvideo.jwplayer.core.event.a_2;
import com.longtailvideo.jwplayer.core.event.e_2;
import com.longtailvideo.jwplayer.core.event.k_2;
import com.longtailvideo.jwplayer.core.event.l_2;

import ui.controls.ControlsVisibilityController;

public class PrivateLifecycleObserverChh implements LifecycleObserver {
    public final ControlsVisibilityController b;

    public PrivateLifecycleObserverChh(Lifecycle lifecycle, ControlsVisibilityController controller) {
        this.b = controller;
        // Registration comes after b is assigned, so the destroy handler always has a controller.
        lifecycle.a(this);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    private void handleLifecycleDestroy() {
        ControlsVisibilityController controller = this.b;
        // The controller is removed from each event type one by one, eight in all, plus the
        // accessibility listener. Any type subscribed elsewhere but not listed here stays
        // registered.
        controller.playerEvents.b(k_2.PLAY, controller);
        controller.playerEvents.b(k_2.ERROR, controller);
        controller.playerEvents.b(k_2.PAUSE, controller);
        controller.playerEvents.b(k_2.IDLE, controller);
        controller.playlistEvents.b(l_2.PLAYLIST_COMPLETE, controller);
        controller.adEvents.b(a_2.AD_BREAK_START, controller);
        controller.adEvents.b(a_2.AD_BREAK_END, controller);
        controller.castEvents.b(e_2.CAST, controller);
        controller.accessibilityManager.removeAccessibilityStateChangeListener(controller);
    }
}
