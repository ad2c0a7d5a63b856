/*
 * Holds a handler, a list of pending events and the page's WebView, which PlayerAnalyticsListener
 * sets once the page is ready.
 */
package com.longtailvideo.jwplayer.analytics;

import android.os.Handler;
import android.webkit.WebView;

import java.util.ArrayList;
import java.util.List;

public final class WebAnalyticsSink {
  private final Handler handler;
  
  private final List<AnalyticsEvent> pendingEvents = new ArrayList<AnalyticsEvent>();
  
  WebView webView;
  
  public WebAnalyticsSink(Handler handler) {
    this.handler = handler;
  }
}
