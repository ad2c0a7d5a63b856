package com.longtailvideo.jwplayer.core.bridge;

import android.os.Handler;
import android.webkit.WebView;

import com.longtailvideo.jwplayer.core.dispatch.AbstractEventDispatcher;
import com.longtailvideo.jwplayer.core.event.EventType;
import com.longtailvideo.jwplayer.core.event.parser.EventParser;

/**
 * Stand-in for the player SDK's bridge factory: a bridge over the web view for one kind of event,
 * on a plugin's object when a plugin is named; its events are handed on with a new handler of the
 * calling thread.
 */
public final class BridgeFactory {
    private BridgeFactory() {
    }

    public static <T extends Enum<T> & EventType> EventBridge<T> create(Handler handler, WebView webView, String interfaceName,
            EventParser<T> parser, Class<T> eventTypeClass, AbstractEventDispatcher<T>[] dispatchers) {
        return new EventBridge<>(new Handler(), handler, webView, interfaceName, eventTypeClass, parser, dispatchers);
    }

    public static <T extends Enum<T> & EventType> EventBridge<T> create(Handler handler, WebView webView, String interfaceName,
            EventParser<T> parser, Class<T> eventTypeClass, AbstractEventDispatcher<T>[] dispatchers, String pluginName) {
        return new PluginBridge<>(new Handler(), handler, webView, interfaceName, eventTypeClass, parser, dispatchers, pluginName);
    }
}
