/*
 * Routes a button click reported by WebView JavaScript to the listener stored under that button
 * id; an id with no listener is ignored.
 */
package com.longtailvideo.jwplayer.core.webbridge;

import android.webkit.JavascriptInterface;

import java.util.HashMap;
import java.util.Map;

import listeners.ButtonListener;

public final class ButtonClickBridge {
    private Map<String, ButtonListener> buttonListeners = new HashMap<>();

    @JavascriptInterface
    public final void onButtonClick(String id) {
        ButtonListener listener = buttonListeners.get(id);
        if (listener != null) {
            listener.onClick();
        }
    }

}
