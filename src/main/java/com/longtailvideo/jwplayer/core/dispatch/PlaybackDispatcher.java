/*
 * Delivers media OPEN, CLOSE and PLAY notifications by calling the matching no-argument callback
 * on each listener in the set. The event is only cast, to OpenEvent, CloseEvent or PlayEvent, so a
 * mismatched class stops delivery with ClassCastException; the listeners never receive the event.
 */
package com.longtailvideo.jwplayer.core.dispatch;

import android.os.Handler;

import java.util.Set;

import events.CloseEvent;
import events.OpenEvent;
import playback.event.PlayEvent;
import playback.event.PlayerEvent;

import com.longtailvideo.jwplayer.core.event.MediaControlEvent;

import listeners.MediaCloseListener;
import listeners.MediaOpenListener;
import listeners.MediaPlayListener;

public final class PlaybackDispatcher extends AbstractEventDispatcher {
    public PlaybackDispatcher(Handler handler) {
        super(handler);
    }

    @Override
    public final void dispatch(Enum type, Set listeners, PlayerEvent event) {
        // Casting to MediaControlEvent means ClickEvent.OPEN fails here with ClassCastException
        // even though it has the same constant name.
        switch (((MediaControlEvent) type)) {
            case OPEN:
                OpenEvent oe = (OpenEvent) event;
                for (MediaOpenListener l : (Set<MediaOpenListener>) listeners) {
                    l.onMediaOpen();
                }
                break;
            case CLOSE:
                CloseEvent ce = (CloseEvent) event;
                for (MediaCloseListener l : (Set<MediaCloseListener>) listeners) {
                    l.onMediaClose();
                }
                break;
            case PLAY:
                PlayEvent pe = (PlayEvent) event;
                for (MediaPlayListener l : (Set<MediaPlayListener>) listeners) {
                    l.onMediaPlay();
                }
                break;
        }
    }
}
