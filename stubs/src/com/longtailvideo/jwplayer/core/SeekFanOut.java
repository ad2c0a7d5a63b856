package com.longtailvideo.jwplayer.core;

import android.os.Handler;

import com.longtailvideo.jwplayer.core.dispatch.AdEventDispatcher;
import com.longtailvideo.jwplayer.core.dispatch.PlaybackEventDispatcher;
import com.longtailvideo.jwplayer.core.dispatch.SeekDispatcher;

/**
 * Stand-in for the player SDK's seek fan-out of a media provider (the ExoPlayer provider, which is
 * not rebuilt): it holds the seek dispatchers of both dependency sets and the ad and playback
 * dispatchers it is given.
 */
public class SeekFanOut {
    public final Handler handler;
    public final SeekDispatcher[] seekDispatchers;
    public final AdEventDispatcher adEvents;
    public final PlaybackEventDispatcher playerEvents;

    public SeekFanOut(Handler handler, SeekDispatcher[] seekDispatchers, AdEventDispatcher adEvents, PlaybackEventDispatcher playerEvents) {
        this.handler = handler;
        this.seekDispatchers = seekDispatchers;
        this.adEvents = adEvents;
        this.playerEvents = playerEvents;
    }
}
