/*
 * Handles each VAST companion of a creative. A companion with an iframe resource and the checked
 * apiFramework value becomes an AdGroup built from the shared duration and the iframe URL, which
 * is then loaded in the session's WebView. Any previous WebAdSession is unloaded and dropped
 * before a new one takes its place in AdPlayerSession.activeSession, because the session keeps a
 * single reference to it.
 */
package app.ads2;

import android.view.View;
import android.webkit.WebView;

import com.brightcove.iab.vast.BaseResource;
import com.brightcove.iab.vast.Companion;

import vast.AdGroup;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;

public final class CompanionConsumer implements Consumer {
    public final AdPlayerSession session;
    /**
     * Holds the linear creative's duration text, which CreativeConsumer sets before companions are
     * visited; it keeps its earlier value when the creative has no linear part.
     */
    public final AtomicReference duration;

    public CompanionConsumer(AdPlayerSession session, AtomicReference duration) {
        this.session = session;
        this.duration = duration;
    }

    @Override
    public final void accept(Object o) {
        Companion companion = (Companion) o;
        String apiFramework = companion.getApiFramework();
        BaseResource iframe = companion.getIFrameResource();

        // Companions with another framework, or with no iframe resource, are ignored.
        if ("innovid".equals(apiFramework) && iframe != null) {
            AdGroup info = new AdGroup();
            info.durationText = (String) duration.get();
            info.iframeUrl = iframe.getText();
            startWebAdSession(info);
        }
    }

    final void startWebAdSession(AdGroup info) {
        WebAdSession activeSession = session.activeSession;
        // Tears down the old page: clearing history keeps back navigation from reaching the
        // previous ad, and loading a blank page replaces its content.
        if (activeSession != null) {
            if (activeSession.loaded) {
                activeSession.webView.clearHistory();
                activeSession.webView.loadUrl("about:blank");
                activeSession.loaded = false;
            }
            session.activeSession = null;
        }

        WebView webView = session.webView;
        session.activeSession = new WebAdSession(webView, info);
        activeSession = session.activeSession;
        activeSession.eventCallback = new VastAdEventListener(session);
        activeSession.listener = new SessionRef(session);
        // Setting loaded before configuring the view marks the session, so the next call to this
        // method tears it down.
        if (!activeSession.loaded) {
            activeSession.loaded = true;
            webView.getSettings().setJavaScriptEnabled(true);
            webView.getSettings().setUseWideViewPort(true);
            webView.getSettings().setDisplayZoomControls(false);
            WebView.setWebContentsDebuggingEnabled(false);
            webView.getSettings().setMediaPlaybackRequiresUserGesture(false);
            webView.setBackgroundColor(0);
            webView.setVisibility(View.VISIBLE);
            webView.setFocusable(true);
            webView.setOnKeyListener(new BackKeyListener(activeSession));
            webView.setWebChromeClient(new ConsoleLogChromeClient());
            // Page scripts reach the session's JavascriptBridge under the name __iface.
            webView.addJavascriptInterface(activeSession.new JavascriptBridge(), "__iface");
            String url = (String) info.iframeUrl;
            String params = "";
            try {
                // The params are URL-encoded so they fit in the fragment; for example, an iframe
                // URL U with params a=b loads U#params=a%3Db. If encoding throws, params stays
                // empty.
                params = URLEncoder.encode(activeSession.getParams(), "UTF-8");
            } catch (UnsupportedEncodingException e) {
            }
            // The session parameters are passed to the iframe page in the URL fragment
            webView.loadUrl(String.format("%s#params=%s", url, params));
        }
    }
}
