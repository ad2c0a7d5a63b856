/*
 * Bridge for the MetaEvent type enum. It also lets Java code push metadata to the same dispatchers
 * that receive meta events coming from JavaScript.
 */
package com.longtailvideo.jwplayer.core.bridge;

import android.os.Handler;
import android.webkit.WebView;

import com.longtailvideo.jwplayer.core.dispatch.AbstractEventDispatcher;
import com.longtailvideo.jwplayer.core.event.MetaEvent;
import com.longtailvideo.jwplayer.core.event.parser.EventParser;

public final class MetaBridge extends EventBridge<MetaEvent> {

    public MetaBridge(Handler
                              uiHandler,
                      Handler playerHandler,
                      WebView webView,
                      String interfaceName,
                      EventParser<MetaEvent> parser,
                      AbstractEventDispatcher<MetaEvent>[] metaDispatchers) {
        super(uiHandler,
              playerHandler,
              webView,
              interfaceName,
              MetaEvent.class,
              parser,
              metaDispatchers);
    }

    /**
     * Skips JSON parsing: the given event goes straight to every dispatcher under the META type.
     */
    public final void dispatchMeta(playback.event.MetaEvent meta) {
        this.notifyListeners(MetaEvent.META, meta);
    }
}
