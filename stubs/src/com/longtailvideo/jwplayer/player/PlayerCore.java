package com.longtailvideo.jwplayer.player;

import com.google.android.exoplayer2.ExoPlayer;

import player.PlaybackState2;

/** Stand-in for the player SDK's native playback core: the decoder, which is not rebuilt. */
public class PlayerCore {
    public ExoPlayer exoPlayer;
    public PlaybackState2 state = PlaybackState2.IDLE;
}
