/*
 * Turns player callbacks into analytics on an EventTracker: setup timing, time to first frame,
 * pause bookkeeping, session id, and coded setup, playback and update errors. Setup starts the
 * "se" timer, and update type callbacks add a parameter to it. startFirstFrameTimer opens
 * "raw-ttff", and onFirstFrame closes it and sends a derived "ss" event. markPauseStart and
 * addPausedTime bracket pauses, adding the gap to every open timed event so that finish can
 * subtract it.
 */
package com.longtailvideo.jwplayer.analytics;

import android.os.SystemClock;
import android.webkit.WebView;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ParserException;
import com.google.android.exoplayer2.mediacodec.MediaCodecRenderer;
import com.google.android.exoplayer2.upstream.HttpDataSource;

import com.longtailvideo.jwplayer.core.update.UpdateEvent;
import com.longtailvideo.jwplayer.core.update.UpdateEvents.UpdateEventsListener;
import com.longtailvideo.jwplayer.core.providers.ProviderEvents.ProviderEventsListener;
import com.longtailvideo.jwplayer.core.webview.PlayerWebViewClient.PageReadyListener;

import java.io.IOException;
import java.util.Map;

import playback.event.PlaylistItemEvent;
import playback.event.SetupErrorEvent;

import listeners.PlaylistItemListener;
import listeners.SetupErrorListener;

public final class PlayerAnalyticsListener implements PlaylistItemListener, SetupErrorListener, PlaybackErrorListener, PageReadyListener, ProviderEventsListener, UpdateEventsListener {
  private long playStartTime;
  
  /**
   * Guards onFirstFrame so that only the first frame after each startFirstFrameTimer is measured.
   */
  private boolean ttffRecorded;
  
  public final EventTracker tracker;
  
  public PlayerAnalyticsListener(EventTracker tracker) {
    this.tracker = tracker;
  }
  
  @Override
  public final void startFirstFrameTimer() {
    this.ttffRecorded = false;
    this.tracker.startEvent("raw-ttff");
    // Drops any exclusion timer left from an earlier item so it cannot reduce this measurement.
    this.tracker.timedEvents.remove("ima-ttff-exclusion");
  }
  
  @Override
  public final void onFirstFrame() {
    if (!this.ttffRecorded) {
      this.tracker.endEvent("raw-ttff");
      TimedEvent rawEvent = this.tracker.getEvent("raw-ttff");
      TimedEvent exclusionEvent = this.tracker.getEvent("ima-ttff-exclusion");
      // Time spent in the excluded phase is subtracted from the raw time to first frame.
      long excludedMs = 0L;
      // For example, a raw time of 5000 ms with an exclusion of 1200 ms plus 300 ms paused gives
      // an "ss" duration of 3500 ms. With neither event present, both parts are 0.
      if (exclusionEvent != null) {
        excludedMs = exclusionEvent.durationMs + exclusionEvent.pausedTime;
      } 
      TimedEvent startupEvent = new TimedEvent("ss");
      long rawMs = 0L;
      if (rawEvent != null)
        rawMs = rawEvent.durationMs; 
      startupEvent.recordDuration(rawMs - excludedMs);
      this.tracker.sendEvent(startupEvent);
      this.ttffRecorded = true;
    } 
  }
  
  @Override
  public final void onSetupStarted() {
    this.tracker.startEvent("se");
  }
  
  @Override
  public final void markPauseStart() {
    this.playStartTime = SystemClock.elapsedRealtime();
  }
  
  @Override
  public final void addPausedTime() {
    // Zero means markPauseStart has not run yet, so nothing is added.
    if (this.playStartTime > 0L) {
      long l = SystemClock.elapsedRealtime() - this.playStartTime;
      for (Map.Entry<String, TimedEvent> entry : this.tracker.timedEvents.entrySet()) {
        TimedEvent timedEvent = entry.getValue();
        timedEvent.pausedTime += l;
      } 
    } 
  }
  
  @Override
  public final void onPlaylistItem(PlaylistItemEvent playlistItemEvent) {
    String str = playlistItemEvent.cue.mediaId;
    // Later events carry this media id as their session id.
    this.tracker.sessionId = str;
  }
  
  @Override
  public final void onSetupError(SetupErrorEvent setupErrorEvent) {
    this.tracker.sendError("sse", 300, setupErrorEvent.text);
  }
  
  @Override
  public final void onPlaybackError(Exception exception) {
    Throwable current = exception;
    EventTracker eventTracker = this.tracker;
    Throwable cause = exception;
    // Only one level is unwrapped, and only for this exception type, and the classification below
    // tests this cause rather than the exception itself.
    if (exception instanceof ExoPlaybackException)
      cause = exception.getCause(); 
    String message = exception.getMessage();
    // Use the first message found along the cause chain.
    while (message == null && current.getCause() != null) {
      current = current.getCause();
      message = current.getMessage();
    } 
    int i = -1;
    // Order matters here: InvalidResponseCodeException and ParserException are both IOException
    // subclasses, so they must be tested before the general IOException branch. Any unmatched type
    // gives -1.
    if (cause instanceof HttpDataSource.InvalidResponseCodeException) {
      i = 100;
    } else if (cause instanceof ParserException) {
      i = 105;
    } else if (cause instanceof IOException) {
      i = 106;
    } else if (cause instanceof MediaCodecRenderer.DecoderInitializationException) {
      i = 107;
    } else if (cause instanceof IllegalArgumentException) {
      i = 108;
    } 
    eventTracker.sendError("spe", i, message);
  }
  
  @Override
  public final void onPageReady(WebView webView) {
    this.tracker.sink.webView = webView;
  }
  
  @Override
  public final void onUpdateType(byte updateType) {
    TimedEvent timedEvent = this.tracker.getEvent("se");
    if (timedEvent != null)
      if (updateType != 0) {
        if (updateType == 1)
          timedEvent.addParam("ut", "3"); 
      } else {
        timedEvent.addParam("ut", "0");
      }  
  }
  
  @Override
  public final void onUpdateError(UpdateEvent updateEvent) {
    int code = updateEvent.code;
    // Maps codes 3, 4 and 5 to 102, 103 and 104, and all others to -1. The empty message means no
    // "sem" parameter is added.
    if (code != 3) {
      if (code != 4) {
        if (code != 5) {
          code = -1;
        } else {
          code = 104;
        } 
      } else {
        code = 103;
      } 
    } else {
      code = 102;
    } 
    this.tracker.sendError("sse", code, "");
  }
}
