package com.longtailvideo.jwplayer.player;

import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.LoadControl;

import player.PlayerSettings;

/** Stand-in for the player SDK's ExoPlayer settings: the library's default load control, no chunkless preparation. */
public class ExoPlayerSettingImpl implements PlayerSettings {
    private final LoadControl loadControl = new DefaultLoadControl();

    @Override
    public LoadControl getLoadControl() {
        return loadControl;
    }

    @Override
    public boolean isChunkLessPreparationEnabled() {
        return false;
    }
}
