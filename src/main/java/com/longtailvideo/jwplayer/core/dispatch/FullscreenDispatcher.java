/*
 * Forwards FULLSCREEN notifications to every FullscreenListener in the given set, passing each one
 * the event cast to FullscreenChangeEvent.
 */
package com.longtailvideo.jwplayer.core.dispatch;

import android.os.Handler;

import java.util.Set;

import playback.event.FullscreenChangeEvent;
import playback.event.PlayerEvent;

import com.longtailvideo.jwplayer.core.event.FullscreenEvent;

import listeners.FullscreenListener;

public final class FullscreenDispatcher extends AbstractEventDispatcher {
    public FullscreenDispatcher(Handler handler) {
        super(handler);
    }

    @Override
    public final void dispatch(Enum type, Set listeners, PlayerEvent event) {
        switch (((FullscreenEvent) type)) {
            case FULLSCREEN:
                // An event of another class throws ClassCastException before any listener runs; a
                // null event is handed on as null.
                FullscreenChangeEvent fce = (FullscreenChangeEvent) event;
                for (FullscreenListener l : (Set<FullscreenListener>) listeners) {
                    l.onFullscreen(fce);
                }
                break;
        }
    }
}
