/*
 * Turns errors and warnings, whether reported by the page's JavaScript or raised from Java, into
 * PlaybackEvent notifications for the dispatchers. Every path goes through wrapEvent, which
 * rebuilds the event so it carries this bridge's player as its source: warn, errorWithCode,
 * warnWithCode, and notifyListeners as called by the base bridge. An indexed error also picks up
 * the Java exception stored under its index in the shared registry. That entry is removed, so each
 * stored exception is attached at most once.
 */
package com.longtailvideo.jwplayer.core.bridge;

import android.os.Handler;
import android.webkit.WebView;

import com.longtailvideo.jwplayer.core.dispatch.AbstractEventDispatcher;
import com.longtailvideo.jwplayer.core.event.IndexedEvent;
import com.longtailvideo.jwplayer.core.event.PlaybackEvent;
import com.longtailvideo.jwplayer.core.event.parser.ErrorRegistry;
import com.longtailvideo.jwplayer.core.event.parser.EventParser;

import player.Player2;
import playback.event.ErrorEvent;
import playback.event.PlayerEvent;
import playback.event.WarningEvent;

public final class ErrorBridge extends EventBridge<PlaybackEvent> {

    /**
     * Set by onPlayerInitialized and null until then, so events built before initialization carry
     * no player.
     */
    private Player2 player;
    /**
     * Exceptions keyed by integer index; wrapEvent removes an entry when the matching indexed
     * error arrives.
     */
    public ErrorRegistry exceptionStore;

    public ErrorBridge(Handler uiHandler,
                       Handler playerHandler,
                       WebView webView,
                       String interfaceName,
                       EventParser<PlaybackEvent> parser,
                       AbstractEventDispatcher<PlaybackEvent>[] metaDispatchers,
                       ErrorRegistry exceptionStore) {
        super(uiHandler,
              playerHandler,
              webView,
              interfaceName,
              PlaybackEvent.class,
              parser,
              metaDispatchers);
        this.exceptionStore = exceptionStore;
    }

    @Override
    public final void onPlayerInitialized(Player2 instance) {
        super.onPlayerInitialized(instance);
        this.player = instance;
    }

    public final void warn(String message) {
        WarningEvent warning = new WarningEvent(this.player, message);
        this.wrapEvent(PlaybackEvent.WARNING, warning);
    }

    public final void errorWithCode(String errorMsg, int code) {
        ErrorEvent error = new ErrorEvent(player, errorMsg, null, code);
        this.wrapEvent(PlaybackEvent.ERROR, error);
    }

    public final void warnWithCode(String warningMsg, int code) {
        WarningEvent warning = new WarningEvent(this.player, warningMsg, code);
        this.wrapEvent(PlaybackEvent.WARNING, warning);
    }

    @Override
    public final void notifyListeners(PlaybackEvent type, PlayerEvent data) {
        this.wrapEvent(type, data);
    }

    private void wrapEvent(PlaybackEvent type, PlayerEvent data) {
        if (data instanceof IndexedEvent) {
            IndexedEvent coreError = (IndexedEvent) data;
            // Index -1 means no stored exception. Any other index takes its entry out of the map,
            // so a later event with the same index gets null. For example, index 3 attaches
            // exceptions[3] and leaves that key absent.
            final Exception source = coreError.index != -1 ? this.exceptionStore.exceptions.remove(Integer.valueOf(coreError.index)) : null;
            data = new ErrorEvent(this.player, coreError.getMessage(), source, coreError.getErrorCode());
        } else if (data instanceof WarningEvent) {
            WarningEvent coreWarning = (WarningEvent) data;
            // Warnings are rebuilt only to attach this bridge's player; the message and code are
            // kept.
            data = new WarningEvent(this.player, coreWarning.getMessage(), coreWarning.getErrorCode());
        }
        // Calls the base implementation directly; calling this.notifyListeners would re-enter
        // wrapEvent.
        super.notifyListeners(type, data);
    }
}
