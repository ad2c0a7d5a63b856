/*
 * Delivers audio track events: the track list goes to AudioTracksListener and a change of the
 * chosen track to AudioTrackChangedListener. Each listener is called in turn on the handler's
 * thread with the event cast to its class.
 */
package com.longtailvideo.jwplayer.core.dispatch;

import android.os.Handler;

import java.util.Set;

import com.longtailvideo.jwplayer.core.event.AudioTrackEvent;

import playback.event.AudioTrackChangedEvent;
import playback.event.AudioTracksEvent;
import events.EventListener;
import playback.event.PlayerEvent;

import listeners.AudioTrackChangedListener;
import listeners.AudioTracksListener;

public final class AudioTrackEventDispatcher extends AbstractEventDispatcher<AudioTrackEvent> {

    public AudioTrackEventDispatcher(Handler handler)
    {
        super(handler);
    }

    @Override
    public void dispatch(AudioTrackEvent type, Set<EventListener> listeners, PlayerEvent event)
    {
        // These events are not filtered during ad breaks, as this class extends
        // AbstractEventDispatcher directly; a type without a case is ignored.
        switch (type) {
            case AUDIO_TRACKS: {
                AudioTracksEvent evt = (AudioTracksEvent) event;
                for (EventListener listener : listeners) {
                    ((AudioTracksListener) listener).onAudioTracks(evt);
                }
                break;
            }
            case AUDIO_TRACK_CHANGED: {
                AudioTrackChangedEvent evt = (AudioTrackChangedEvent)event;
                for (EventListener listener : listeners) {
                    ((AudioTrackChangedListener) listener).onAudioTrackChanged(evt);
                }
                break;
            }
        }
    }
}
