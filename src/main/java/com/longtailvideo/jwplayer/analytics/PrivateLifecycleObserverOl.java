/*
 * Ties the orientation listener of an OrientationTracker to a Lifecycle. The constructor registers
 * this observer, and on destroy it disables the listener so sensor updates stop.
 */
package com.longtailvideo.jwplayer.analytics;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

public class PrivateLifecycleObserverOl implements LifecycleObserver {
  private OrientationTracker orientationTracker;
  
  public PrivateLifecycleObserverOl(Lifecycle lifecycle, OrientationTracker orientationTracker) {
    this.orientationTracker = orientationTracker;
    lifecycle.addObserver(this);
  }
  
  @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
  private void handleLifecycleDestroy() {
    this.orientationTracker.orientationListener.disable();
  }
}
