package com.longtailvideo.jwplayer.player;

import com.google.android.exoplayer2.ExoPlayer;

/** Stand-in for the player SDK's native playback core: the decoder, which is not rebuilt. */
public class PlayerCore {
    public ExoPlayer exoPlayer;
}
