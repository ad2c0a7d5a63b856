/*
 * Mirrors an AndroidX lifecycle's pause and resume into PipManager.lifecyclePaused, which the PiP
 * broadcast receiver checks before auto-entering picture-in-picture.
 */
package com.longtailvideo.jwplayer.pip;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

public class PrivateLifecycleObserverPhi implements LifecycleObserver {
  private PipManager pipManager;

  public PrivateLifecycleObserverPhi(Lifecycle lifecycle, PipManager manager) {
    this.pipManager = manager;

    lifecycle.addObserver(this);
  }

  @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
  private void handleLifecyclePause() {
    // While the host is paused, a close-system-dialogs broadcast does not trigger enterPip.
    pipManager.lifecyclePaused = true;
  }

  @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
  private void handleLifecycleResume() {
    pipManager.lifecyclePaused = false;
  }
}
