package com.longtailvideo.jwplayer.core;

import android.content.Context;

import com.longtailvideo.jwplayer.core.webview.GuardedWebView;

/** Stand-in for the player SDK's host of its web player page, a renderer that is not rebuilt: it holds the context and the web view. */
public class WebPlayerHost {
    public final Context context;
    public final GuardedWebView webView;

    public WebPlayerHost(Context context, GuardedWebView webView) {
        this.context = context;
        this.webView = webView;
    }
}
