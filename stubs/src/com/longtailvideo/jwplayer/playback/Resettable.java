package com.longtailvideo.jwplayer.playback;

import com.google.android.exoplayer2.Timeline;

/** Stand-in for the player SDK's part that starts over when the stream's timeline changes. */
public interface Resettable {
    void onTimelineChanged(Timeline timeline, Object manifest);
}
