/*
 * Delivers core playback events (play, pause, buffer, idle, complete, first frame, error, warning,
 * rate change) to their listeners through FilteredEventDispatcher. The filter's flag is set by an
 * AD_BREAK_START of format IMA_DAI and cleared by AD_BREAK_END or a new playlist item. While it is
 * set, only ERROR and WARNING reach dispatchEvent; otherwise every type goes on to it.
 */
package com.longtailvideo.jwplayer.core.dispatch;

import android.os.Handler;

import java.util.Set;

import com.longtailvideo.jwplayer.core.event.PlaybackEvent;

import playback.event.BufferEvent;
import playback.event.CompleteEvent;
import playback.event.ErrorEvent;
import events.EventListener;
import events.FirstFrameEvent;
import playback.event.IdleEvent;
import playback.event.PauseEvent;
import playback.event.PlayEvent;
import playback.event.PlayerEvent;
import events.PlaybackRateChangedEvent;
import playback.event.WarningEvent;

import listeners.BufferListener;
import listeners.CompleteListener;
import listeners.ErrorListener;
import listeners.FirstFrameListener;
import listeners.IdleListener;
import listeners.PauseListener;
import listeners.PlayListener;
import listeners.PlaybackRateChangedListener;
import listeners.WarningListener;

public final class PlaybackEventDispatcher extends FilteredEventDispatcher<PlaybackEvent> {
    public PlaybackEventDispatcher(Handler handler, PlaylistDispatcher playlistDispatcher, AdEventDispatcher adEventDispatcher)
    {
        // Example: after an IMA DAI break starts, a posted PLAY is dropped while an ERROR still
        // reaches ErrorListener. A break of any other format leaves the flag false, so PLAY is
        // delivered. The flag is read when the task runs on the handler, not when postEvent is
        // called.
        super(handler, playlistDispatcher, adEventDispatcher, new PlaybackEvent[]{PlaybackEvent.ERROR, PlaybackEvent.WARNING});
    }

    /**
     * Called only by FilteredEventDispatcher.dispatch after the filter passes; each case casts the
     * event and calls every listener in the set.
     */
    @Override
    public void dispatchEvent(PlaybackEvent type, Set<EventListener> listeners, PlayerEvent event)
    {
        switch (type) {
            case PLAY: {
                PlayEvent evt = (PlayEvent) event;
                for (EventListener listener : listeners) {
                    ((PlayListener) listener).onPlay(evt);
                }
                break;
            }
            case PAUSE: {
                PauseEvent evt = (PauseEvent)event;
                for (EventListener listener : listeners) {
                    ((PauseListener) listener).onPause(evt);
                }
                break;
            }
            case BUFFER: {
                BufferEvent evt = (BufferEvent)event;
                for (EventListener listener : listeners) {
                    ((BufferListener) listener).onBuffer(evt);
                }
                break;
            }
            case IDLE: {
                IdleEvent evt = (IdleEvent)event;
                for (EventListener listener : listeners) {
                    ((IdleListener) listener).onIdle(evt);
                }
                break;
            }
            case COMPLETE: {
                CompleteEvent evt = (CompleteEvent)event;
                for (EventListener listener : listeners) {
                    ((CompleteListener) listener).onComplete(evt);
                }
                break;
            }
            case FIRST_FRAME: {
                FirstFrameEvent evt = (FirstFrameEvent)event;
                for (EventListener listener : listeners) {
                    ((FirstFrameListener) listener).onFirstFrame();
                }
                break;
            }
            case ERROR: {
                ErrorEvent evt = (ErrorEvent)event;
                for (EventListener listener : listeners) {
                    ((ErrorListener) listener).onError(evt);
                }
                break;
            }
            // onWarning takes no argument, and the WarningEvent cast still rejects events of
            // another class.
            case WARNING: {
                WarningEvent evt = (WarningEvent)event;
                for (EventListener listener : listeners) {
                    ((WarningListener) listener).onWarning();
                }
                break;
            }
            // A type without a case here, allowed or not, is dropped silently.
            case PLAYBACK_RATE_CHANGED: {
                PlaybackRateChangedEvent evt = (PlaybackRateChangedEvent)event;
                for (EventListener listener : listeners) {
                    ((PlaybackRateChangedListener) listener).onPlaybackRateChanged(evt);
                }
                break;
            }

        }
    }
}
