package com.longtailvideo.jwplayer.core;

import android.util.Log;

import player.PlaybackState2;
import player.media.Cue;

/** Stand-in for the player SDK's model of its web core: the state, the config and the item playing. */
public class PlayerConfig {
    /** The playback state. */
    public PlaybackState2 b = PlaybackState2.IDLE;
    public player.config.PlayerConfig config;
    /** The playlist item loaded. */
    public Cue v;
    /** Whether the media is prepared. */
    public boolean r;
    /** The position and duration of the item, in seconds; the stand-in's timeline has no end. */
    public double position;
    public double duration = Double.POSITIVE_INFINITY;
    /** Whether the player's layout is on (off while in picture-in-picture). */
    public boolean layoutEnabled = true;

    public void setLayoutEnabled(boolean enabled) {
        layoutEnabled = enabled;
    }

    public void setPrepared(boolean prepared) {
        r = prepared;
    }

    /** Publishes the state. */
    public void c() {
        Log.i(PlayerApi.TAG, "state " + b);
    }
}
