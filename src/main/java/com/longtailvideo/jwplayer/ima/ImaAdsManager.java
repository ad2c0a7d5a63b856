/*
 * Clears a list of pending ad breaks each time the playlist moves to a new item, and ties that
 * listener to an AndroidX lifecycle. The constructor keeps the dispatcher, posts a
 * ControlsDispatchTask built from 5, itself and the lifecycle to the handler, and subscribes to
 * PLAYLIST_ITEM.
 */
package com.longtailvideo.jwplayer.ima;

import android.os.Handler;

import androidx.lifecycle.Lifecycle;

import com.longtailvideo.jwplayer.core.dispatch.PlaylistDispatcher;
import com.longtailvideo.jwplayer.core.event.PlaylistEvent;

import java.util.ArrayList;
import java.util.List;

import playback.event.PlaylistItemEvent;

import listeners.PlaylistItemListener;

import ads.AdBreak;

import ui.controls.ControlsDispatchTask;

public final class ImaAdsManager implements PlaylistItemListener {

  /**
   * Package-private so that PrivateLifecycleObserverAwti can use it to remove this listener when
   * the lifecycle is destroyed.
   */
  PlaylistDispatcher eventDispatcher;
  private List<AdBreak> pendingAdRequests = new ArrayList<>();;

  private PrivateLifecycleObserverAwti lifecycleObserver;

  public ImaAdsManager(Lifecycle lifecycle, Handler handler, PlaylistDispatcher eventDispatcher) {
    this.eventDispatcher = eventDispatcher;
    handler.post(new ControlsDispatchTask(5, this, lifecycle));
    eventDispatcher.addListener(PlaylistEvent.PLAYLIST_ITEM, this);
  }

  private void registerLifecycleObserver(Lifecycle lifecycle) {
    this.lifecycleObserver = new PrivateLifecycleObserverAwti(lifecycle, this);
  }

  /**
   * Static entry point that creates the observer, which registers itself on the given lifecycle.
   */
  public static void initLifecycle(Lifecycle lifecycle, ImaAdsManager manager) {
    manager.registerLifecycleObserver(lifecycle);
  }

  @Override
  public final void onPlaylistItem(PlaylistItemEvent event) {
    // Discard any ad breaks collected for the previous item
    pendingAdRequests.clear();
  }
}
