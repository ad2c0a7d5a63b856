/*
 * Runs a resume callback once an ad has played for two seconds without a break while its view is
 * viewable. The constructor subscribes this object to viewability events and to ad complete, pause
 * and play events. Play and a return to viewability post a delayed task on a Handler, while pause,
 * loss of viewability and completion clear it, so leaving either state restarts the count from
 * zero. A resumed flag limits the callback to one run per ad until completion clears it.
 */
package com.longtailvideo.jwplayer.ads;

import android.os.Handler;

import com.longtailvideo.jwplayer.core.dispatch.EventDispatcher;
import com.longtailvideo.jwplayer.core.event.AdEvent;
import com.longtailvideo.jwplayer.core.event.ViewableEvent;

import events.AdCompleteEvent;
import playback.event.AdPauseEvent;
import playback.event.AdPlayEvent;
import events.ViewableChangeEvent;

import listeners.AdCompleteListener;
import listeners.AdPauseListener;
import listeners.AdPlayListener;
import listeners.ViewableListener;

public final class ViewabilityAdTimer implements AdCompleteListener, AdPauseListener, AdPlayListener, ViewableListener {
  public EventDispatcher<AdEvent> adEvents;
  
  private boolean adPlaying = false;
  
  public EventDispatcher<ViewableEvent> viewableEvents;
  
  /**
   * Created on the constructing thread's Looper, so the delayed task runs on that thread, and the
   * object must be built on a thread that has a Looper.
   */
  private Handler handler = new Handler();
  
  private Runnable resumeCallback = null;
  
  private boolean resumed = false;
  
  /**
   * Starts as true, so an ad that plays before any viewability event is counted as viewable at
   * once.
   */
  private boolean viewable = true;
  
  public ViewabilityAdTimer(EventDispatcher<AdEvent> adEvents, EventDispatcher<ViewableEvent> viewableEvents, Runnable resumeCallback) {
    this.adEvents = adEvents;
    this.viewableEvents = viewableEvents;
    viewableEvents.addListener(ViewableEvent.VIEWABLE, (ViewableListener)this);
    this.adEvents.addListener(AdEvent.AD_COMPLETE, (AdCompleteListener)this);
    this.adEvents.addListener(AdEvent.AD_PAUSE, (AdPauseListener)this);
    this.adEvents.addListener(AdEvent.AD_PLAY, (AdPlayListener)this);
    this.resumeCallback = resumeCallback;
  }
  
  public static boolean isResumed(ViewabilityAdTimer timer) {
    return timer.resumed;
  }
  
  public static boolean markResumed(ViewabilityAdTimer timer) {
    timer.resumed = true;
    return true;
  }
  
  public static Runnable getResumeCallback(ViewabilityAdTimer timer) {
    return timer.resumeCallback;
  }
  
  private void cancelResume() {
    // A null token removes every callback and message on this handler, which here means any
    // pending resume task.
    this.handler.removeCallbacksAndMessages(null);
  }
  
  // Fires the resume callback once the ad has been playing while viewable for two seconds.
  private void scheduleResume() {
    if (!this.resumed)
      this.handler.postDelayed(new Runnable() {
            @Override
            public final void run() {
              // Because the flag is checked inside the task, only the first of two posted tasks
              // runs the callback.
              if (ViewabilityAdTimer.isResumed(ViewabilityAdTimer.this))
                return; 
              ViewabilityAdTimer.markResumed(ViewabilityAdTimer.this);
              if (ViewabilityAdTimer.getResumeCallback(ViewabilityAdTimer.this) != null)
                ViewabilityAdTimer.getResumeCallback(ViewabilityAdTimer.this).run(); 
            }
          }, 2000L); 
  }
  
  @Override
  public final void onAdComplete(AdCompleteEvent adCompleteEvent) {
    cancelResume();
    // Clearing the flag lets the next ad fire the callback again.
    this.resumed = false;
  }
  
  @Override
  public final void onAdPause(AdPauseEvent adPauseEvent) {
    this.adPlaying = false;
    cancelResume();
  }
  
  @Override
  public final void onAdPlay(AdPlayEvent adPlayEvent) {
    this.adPlaying = true;
    if (this.viewable)
      scheduleResume(); 
  }
  
  @Override
  public final void onViewable(ViewableChangeEvent viewabilityEvent) {
    boolean bool = viewabilityEvent.viewable;
    // Only a change of viewability has an effect. Going hidden cancels the pending task, and going
    // visible restarts a full two-second wait if an ad is playing. For example, if the view is
    // hidden at 1.5 s and later visible again, the callback comes 2 s after the return.
    if (bool != this.viewable)
      if (!bool) {
        cancelResume();
      } else if (this.adPlaying) {
        scheduleResume();
      }  
    this.viewable = bool;
  }
}
