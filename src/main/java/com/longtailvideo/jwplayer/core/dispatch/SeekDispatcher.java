/*
 * Delivers SEEK, SEEKED and TIME notifications to SeekListener, SeekedListener and TimeListener,
 * passing each one the event cast to SeekingEvent, SeekedEvent or TimeEvent. TIME is a SeekEvent
 * constant, so time updates take the same path as seek notifications.
 */
package com.longtailvideo.jwplayer.core.dispatch;

import android.os.Handler;

import java.util.Set;

import playback.event.PlayerEvent;
import events.SeekedEvent;
import events.SeekingEvent;
import playback.event.TimeEvent;

import com.longtailvideo.jwplayer.core.event.SeekEvent;

import listeners.SeekListener;
import listeners.SeekedListener;
import listeners.TimeListener;

/**
 * Extends FilteredEventDispatcher, receives the playlist and ad dispatchers, and overrides
 * dispatchEvent.
 */
public final class SeekDispatcher extends FilteredEventDispatcher {
    public SeekDispatcher(Handler handler, PlaylistDispatcher playlistDispatcher,
      AdEventDispatcher adEventDispatcher) {
        // The handler, both other dispatchers and a zero-length SeekEvent array all go to the
        // superclass; this class keeps no fields of its own.
        super(handler, playlistDispatcher, adEventDispatcher, new SeekEvent[0]);
    }

    @Override
    public final void dispatchEvent(Enum type, Set listeners, PlayerEvent event) {
        // A type outside SeekEvent throws ClassCastException before any listener is called.
        switch (((SeekEvent) type)) {
            case SEEK:
                SeekingEvent se = (SeekingEvent) event;
                for (SeekListener l : (Set<SeekListener>) listeners) {
                    l.onSeek(se);
                }
                break;
            case SEEKED:
                SeekedEvent be = (SeekedEvent) event;
                for (SeekedListener l : (Set<SeekedListener>) listeners) {
                    l.onSeeked(be);
                }
                break;
            case TIME:
                TimeEvent te = (TimeEvent) event;
                for (TimeListener l : (Set<TimeListener>) listeners) {
                    l.onTime(te);
                }
                break;
        }
    }
}
