package com.longtailvideo.jwplayer.player;

import android.view.Surface;

/** Stand-in for the player SDK's controls of its ExoPlayer-backed player: the video surface and caption track calls. */
public interface PlayerControls {
    void setVideoSurface(Surface surface);

    int savePlaybackState(int renderer);

    void restorePlaybackState(int renderer, int state);

    void setCaptionSelection(int renderer, int index);

    void enableCaptions();

    void disableCaptions();
}
