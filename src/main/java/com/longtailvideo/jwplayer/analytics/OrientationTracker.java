/*
 * Watches device orientation through an OrientationEventListener and reports each change to a
 * DeviceStateListener. The listener is enabled at once. Hooking into the lifecycle is instead
 * posted to the given handler, which creates the observer that disables the listener on destroy.
 */
package com.longtailvideo.jwplayer.analytics;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.OrientationEventListener;

import androidx.lifecycle.Lifecycle;

import com.longtailvideo.jwplayer.utils.RotationHelper;

public final class OrientationTracker {
  Context context;
  
  DeviceStateListener listener;
  
  private PrivateLifecycleObserverOl lifecycleObserver;
  
  /**
   * Starts at -1, outside the reported values, so the first reading is always passed on.
   */
  int lastOrientation = -1;
  
  OrientationEventListener orientationListener;
  
  public OrientationTracker(Context context, Lifecycle lifecycle, Handler handler, DeviceStateListener listener) {
    this.context = context;
    this.listener = listener;
    handler.post(() -> attachObserver(lifecycle, this));
    this.orientationListener = new OrientationEventListener(this.context, 3) {
        @Override
        public final void onOrientationChanged(int degrees) {
          Context context = OrientationTracker.this.context;
          if (context instanceof Activity) {
            int i = RotationHelper.toOrientation(RotationHelper.getRotation((Activity)context));
            if (i != OrientationTracker.this.lastOrientation) {
              OrientationTracker.this.lastOrientation = i;
              OrientationTracker.this.listener.setOrientation(i);
            } 
          } 
        }
      };
    this.orientationListener.enable();
  }
  
  public static void attachObserver(Lifecycle lifecycle, OrientationTracker tracker) {
    tracker.registerObserver(lifecycle);
  }
  
  private void registerObserver(Lifecycle lifecycle) {
    this.lifecycleObserver = new PrivateLifecycleObserverOl(lifecycle, this);
  }
}
