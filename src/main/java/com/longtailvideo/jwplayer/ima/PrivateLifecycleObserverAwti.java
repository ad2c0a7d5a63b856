/*
 * Watches an AndroidX lifecycle for an ImaAdsManager and, when that lifecycle is destroyed,
 * removes the manager's PLAYLIST_ITEM listener.
 */
package com.longtailvideo.jwplayer.ima;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.longtailvideo.jwplayer.core.event.PlaylistEvent;

public class PrivateLifecycleObserverAwti implements LifecycleObserver {
  private ImaAdsManager controller;

  public PrivateLifecycleObserverAwti(Lifecycle lifecycle, ImaAdsManager adsManager) {
    this.controller = adsManager;
    lifecycle.addObserver(this);
  }

  @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
  private void handleLifecycleDestroy() {
    // Uses the manager's own dispatcher and instance, so the listener removed is the one the
    // manager's constructor added.
    controller.eventDispatcher.removeListener(PlaylistEvent.PLAYLIST_ITEM, controller);
  }
}
