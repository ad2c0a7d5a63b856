/*
 * Wraps the platform WebView so that, from the caller's side, teardown is final. destroy runs the
 * platform teardown first and then sets a flag. The load, post and evaluateJavascript overrides
 * check that flag before delegating. Over-scrolling is switched off independently of that flag.
 */
package com.longtailvideo.jwplayer.core.webview;

import android.content.Context;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import java.util.Map;

/*
 *  WebView that ignores load and script calls once it has been destroyed.
 */
public final class GuardedWebView extends WebView {

    /**
     * Starts false and is never reset. Only the overrides below check it; other WebView methods
     * still reach the platform after destroy.
     */
    private boolean destroyed;

    public GuardedWebView(Context context) {
        super(context);
    }

    @Override
    public final void destroy() {
        super.destroy();
        // Set after super.destroy, so calls made during the platform teardown itself still pass
        // through.
        this.destroyed = true;
    }

    @Override
    public final void evaluateJavascript(String script, ValueCallback<String> resultCallback) {
        // When the call is dropped, resultCallback is never invoked, so anything waiting on it
        // gets no result.
        if (!this.destroyed) {
            super.evaluateJavascript(script, resultCallback);
        }
    }

    @Override
    public final void loadData(String data, String mimeType, String encoding) {
        if (!this.destroyed) {
            super.loadData(data, mimeType, encoding);
        }
    }

    @Override
    public final void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String history) {
        if (!this.destroyed) {
            super.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, history);
        }
    }

    @Override
    public final void loadUrl(String url, Map<String, String> additionalHttpHeaders) {
        if (!this.destroyed) {
            super.loadUrl(url, additionalHttpHeaders);
        }
    }

    // Over-scrolling is disabled
    @Override
    public final boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX, int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
        // Never calls super, so this path applies no scroll at all; false reports that nothing was
        // clamped.
        return false;
    }

    @Override
    public final void postUrl(String url, byte[] postData) {
        if (!this.destroyed) {
            super.postUrl(url, postData);
        }
    }

    @Override
    public final void loadUrl(String url) {
        if (!this.destroyed) {
            super.loadUrl(url);
        }
    }
}
