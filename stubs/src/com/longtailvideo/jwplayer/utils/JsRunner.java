package com.longtailvideo.jwplayer.utils;

import android.webkit.WebView;

/** Stand-in for the player SDK's script runner: evaluates the script in the web view. */
public final class JsRunner {
    public static void run(WebView webView, String script) {
        webView.evaluateJavascript(script, null);
    }
}
