/*
 * Tracks named timed events and error events for analytics, tagging each with the current session
 * id when one is set. Timed events are kept by name, so starting a name again replaces the earlier
 * one. endEvent stamps the finish time and passes the event to sendEvent. A per-name flag map
 * blocks names listed in SUPPRESSED_EVENTS from the start and blocks "se" once it has passed
 * through.
 */
package com.longtailvideo.jwplayer.analytics;

import android.os.SystemClock;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public final class EventTracker {
  /**
   * Set from outside this class, and a null or empty value means no id parameter is added.
   */
  String sessionId;
  
  final WebAnalyticsSink sink;
  
  private final Map<String, Boolean> sentFlags;
  
  final Map<String, TimedEvent> timedEvents;
  
  public EventTracker(WebAnalyticsSink sink) {
    this.sink = sink;
    this.sentFlags = new HashMap<String, Boolean>();
    this.timedEvents = new HashMap<String, TimedEvent>();
    // These events are treated as already sent and are never reported.
    for (String str : ComponentsKt.SUPPRESSED_EVENTS) {
      boolean bool = true;
      this.sentFlags.put(str, Boolean.valueOf(bool));
    } 
  }
  
  public final void startEvent(String name) {
    TimedEvent timedEvent = new TimedEvent(name);
    this.timedEvents.put(name, timedEvent);
  }
  
  public final void endEvent(String name) {
    long l = SystemClock.elapsedRealtime();
    TimedEvent timedEvent = this.timedEvents.get(name);
    // Ending a name that was never started does nothing.
    if (timedEvent != null) {
      timedEvent.finish(l);
      sendEvent(timedEvent);
    } 
  }
  
  public final TimedEvent getEvent(String name) {
    return this.timedEvents.get(name);
  }
  
  public final void sendEvent(TimedEvent timedEvent) {
    String str = timedEvent.getName();
    if (this.sentFlags.get(str) != null && this.sentFlags.get(str).booleanValue())
      return; 
    attachSessionId((AnalyticsEvent)timedEvent);
    // Only "se" is flagged after its first pass, so it goes through once while other names can
    // repeat.
    if (str.equals("se"))
      this.sentFlags.put(str, Boolean.TRUE); 
  }
  
  public final void sendError(String name, int code, String message) {
    AnalyticsEvent analyticsEvent = new AnalyticsEvent(name);
    if (message != null && message.length() > 0) {
      String str = message;
      // Strips the 22-character prefix and caps the rest at 64 characters, so "Error loading
      // player: timeout" becomes "timeout". A null or empty message adds no "sem" parameter, while
      // "sec" is always added.
      if (message.startsWith("Error loading player: "))
        str = message.substring(22); 
      message = str;
      if (str.length() > 64)
        message = str.substring(0, 64); 
      analyticsEvent.addParam("sem", message);
    } 
    analyticsEvent.addIntParam("sec", code);
    attachSessionId(analyticsEvent);
  }
  
  private void attachSessionId(AnalyticsEvent analyticsEvent) {
    if (!TextUtils.isEmpty(this.sessionId))
      analyticsEvent.addParam("id", this.sessionId); 
  }
}
