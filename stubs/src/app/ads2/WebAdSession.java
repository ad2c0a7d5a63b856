/*
 * Stand-in for the interactive ad SDK's web ad session, which is not served: it holds the
 * overlay's web view and the ad, gives the creative's page the ad's parameters and posts the
 * player's messages to it (and to the log, tag "WebAdSession").
 */
package app.ads2;

import android.util.Log;
import android.webkit.WebView;

import org.json.JSONException;
import org.json.JSONObject;

import vast.AdGroup;

public class WebAdSession {
    public final WebView webView;
    public final AdGroup adInfo;
    public boolean loaded;
    /** Whether back goes back in the page; the stand-in's pages never ask for it. */
    public boolean backNavigationEnabled;
    /** The playhead, in seconds, when the ad started; below zero until then. */
    public double startPosition = -1;
    public EventCallback eventCallback;
    public Listener listener;

    public WebAdSession(WebView webView, AdGroup adInfo) {
        this.webView = webView;
        this.adInfo = adInfo;
    }

    public String getParams() {
        try {
            return new JSONObject().put("duration", adInfo.getDuration()).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Sends the page a message, as window.postMessage would, and writes it to the log. */
    public void postMessage(String type, JSONObject data) {
        Log.i("WebAdSession", type + " " + data);
        try {
            String message = new JSONObject().put("type", type).put("data", data).toString();
            webView.evaluateJavascript("window.postMessage(" + message + ", '*')", null);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** What the page reaches as __iface. */
    public class JavascriptBridge {
    }

    public interface Listener {
    }

    public interface EventCallback {
    }
}
