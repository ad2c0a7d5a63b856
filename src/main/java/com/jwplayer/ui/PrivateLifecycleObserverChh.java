/*
 * Unregisters a ControlsVisibilityController from the player, playlist, ad and cast event sources
 * and from the accessibility manager when the owning lifecycle is destroyed. The constructor
 * stores the controller and adds itself as an observer, so teardown needs no explicit call.
 */
package com.jwplayer.ui;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.longtailvideo.jwplayer.core.event.AdEvent;
import com.longtailvideo.jwplayer.core.event.CastEvent;
import com.longtailvideo.jwplayer.core.event.PlaybackEvent;
import com.longtailvideo.jwplayer.core.event.PlaylistEvent;

import ui.controls.ControlsVisibilityController;

public class PrivateLifecycleObserverChh implements LifecycleObserver {
    public final ControlsVisibilityController b;

    public PrivateLifecycleObserverChh(Lifecycle lifecycle, ControlsVisibilityController controller) {
        this.b = controller;
        lifecycle.addObserver(this);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    private void handleLifecycleDestroy() {
        ControlsVisibilityController controller = this.b;
        // Removal is per event type, so each type needs its own call: eight event removals here,
        // plus the accessibility listener at the end.
        controller.playerEvents.removeListener(PlaybackEvent.PLAY, controller);
        controller.playerEvents.removeListener(PlaybackEvent.ERROR, controller);
        controller.playerEvents.removeListener(PlaybackEvent.PAUSE, controller);
        controller.playerEvents.removeListener(PlaybackEvent.IDLE, controller);
        controller.playlistEvents.removeListener(PlaylistEvent.PLAYLIST_COMPLETE, controller);
        controller.adEvents.removeListener(AdEvent.AD_BREAK_START, controller);
        controller.adEvents.removeListener(AdEvent.AD_BREAK_END, controller);
        controller.castEvents.removeListener(CastEvent.CAST, controller);
        controller.accessibilityManager.removeAccessibilityStateChangeListener(controller);
    }
}
