package com.longtailvideo.jwplayer.vast;

/** Stand-in for the player SDK's callbacks of the VAST ad view's buttons. */
public interface PlaybackListener {
    void onFullscreenToggle();

    void onPlay();

    void onPause();

    void onSkip();

    void onClickThrough();
}
