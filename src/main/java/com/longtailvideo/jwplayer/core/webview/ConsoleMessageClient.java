/*
 * Watches the WebView's console output until the player reports ready, turning error-level
 * messages from particular script files into errors or warnings on the ErrorBridge. The client
 * registers itself for the READY lifecycle event in its constructor. onReady then sets a flag,
 * after which console messages are no longer inspected. The client also supplies a blank poster
 * bitmap for video elements.
 */
package com.longtailvideo.jwplayer.core.webview;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;

import com.longtailvideo.jwplayer.core.bridge.ErrorBridge;
import com.longtailvideo.jwplayer.core.dispatch.LifecycleEventDispatcher;
import com.longtailvideo.jwplayer.core.event.SetupEvent;

import playback.event.ReadyEvent;

import listeners.ReadyListener;

public final class ConsoleMessageClient extends WebChromeClient implements ReadyListener {
    /**
     * Set once by onReady and never cleared, so only messages logged before the first ready event
     * are mapped.
     */
    private boolean ready = false;
    public final ErrorBridge errorBridge;

    public ConsoleMessageClient(LifecycleEventDispatcher lifecycleEventDispatcher, ErrorBridge bridge) {
        this.errorBridge = bridge;
        // Registering here means constructing the client is enough for it to stop mapping messages
        // on ready.
        lifecycleEventDispatcher.addListener(SetupEvent.READY, this);
    }

    // Returns an empty transparent poster image
    @Override
    public final Bitmap getDefaultVideoPoster() {
        // 100 by 100 pixels with an alpha channel.
        Bitmap defaultPoster = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        final Canvas canvas = new Canvas(defaultPoster);
        // Fills every pixel with full transparency.
        canvas.drawColor(Color.TRANSPARENT);
        return defaultPoster;
    }

    @Override
    public final boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        if (!this.ready) {
            // Only ERROR-level messages are mapped; every other level goes straight to default and
            // is ignored.
            switch (consoleMessage.messageLevel()) {
                case ERROR:
                    // Source ids are matched by substring in this order, and the first match wins.
                    // For example, a message from a path ending in html5_provider_mobile.js yields
                    // errorWithCode with 104001. Some files are reported as errors saying the
                    // player failed to load, and the rest as warnings that a component failed. A
                    // source matching none of them produces nothing.
                    if (consoleMessage.sourceId().contains("html5_provider_mobile.js")) {
                        this.errorBridge.errorWithCode("Sorry, the video player failed to load", 104001);
                    } else if (consoleMessage.sourceId().contains("casting-provider-sdk.js")) {
                        this.errorBridge.warnWithCode("Failed to load a component of the player", 304002);
                    } else if (consoleMessage.sourceId().contains("casting-plugin-sdk.js")) {
                        this.errorBridge.warnWithCode("Failed to load a component of the player", 304003);
                    } else if (consoleMessage.sourceId().contains("dai-plugin-sdk.js")) {
                        this.errorBridge.warnWithCode("Failed to load a component of the player", 304004);
                    } else if (consoleMessage.sourceId().contains("ima-plugin-sdk.js")) {
                        this.errorBridge.warnWithCode("Failed to load a component of the player", 304005);
                    } else if (consoleMessage.sourceId().contains("related.js")) {
                        this.errorBridge.warnWithCode("Failed to load a component of the player", 304006);
                    } else if (consoleMessage.sourceId().contains("mobile_workarounds.js")) {
                        this.errorBridge.warnWithCode("Failed to load a component of the player", 304007);
                    } else if (consoleMessage.sourceId().contains("native-intersection-observer.js")) {
                        this.errorBridge.errorWithCode("Sorry, the video player failed to load", 104008);
                    } else if (consoleMessage.sourceId().contains("native-playlistItem-callback.js")) {
                        this.errorBridge.errorWithCode("Sorry, the video player failed to load", 104009);
                    } else if (consoleMessage.sourceId().contains("native_provider_pool.js")) {
                        this.errorBridge.errorWithCode("Sorry, the video player failed to load", 104010);
                    } else if (consoleMessage.sourceId().contains("polyfills.parseFromString.js")) {
                        this.errorBridge.errorWithCode("Sorry, the video player failed to load", 104011);
                    }
                // ERROR falls through to here after its checks and simply breaks.
                default:
                    break;
            }
        }
        // Every message is also passed to the superclass, whether or not it was mapped.
        return super.onConsoleMessage(consoleMessage);
    }

    @Override
    public final void onReady(ReadyEvent event) {
        this.ready = true;
    }
}
