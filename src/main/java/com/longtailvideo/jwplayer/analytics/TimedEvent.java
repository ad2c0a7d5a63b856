/*
 * Measures a named event from its creation time on the elapsed-realtime clock and turns the
 * measured duration into parameters for the event names that need them.
 */
package com.longtailvideo.jwplayer.analytics;

import android.os.Build;
import android.os.SystemClock;

public final class TimedEvent extends AnalyticsEvent {
  long durationMs;
  
  long pausedTime;
  
  private long endTime;
  
  private long startTime;
  
  public TimedEvent(String name) {
    this(name, SystemClock.elapsedRealtime());
  }
  
  private TimedEvent(String name, long startTime) {
    super(name);
    this.startTime = startTime;
  }
  
  // Paused time is not counted towards the duration.
  public final void finish(long endTime) {
    this.endTime = endTime;
    // For example, an event started at 1000 and finished at 6000 with 500 paused records 4500.
    recordDuration(endTime - this.startTime - this.pausedTime);
  }
  
  public final void recordDuration(long durationMs) {
    this.durationMs = durationMs;
    String eventName = this.name;
    // "se" records "sst" and the OS release as "sov", and "ss" records "sff". Any other name only
    // keeps durationMs.
    if (!eventName.equals("se")) {
      if (eventName.equals("ss"))
        addParam("sff", Long.toString(this.durationMs));
      return;
    } 
    addParam("sst", Long.toString(this.durationMs));
    addParam("sov", Build.VERSION.RELEASE);
  }
}
