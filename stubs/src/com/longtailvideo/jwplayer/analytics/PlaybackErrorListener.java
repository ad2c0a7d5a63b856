package com.longtailvideo.jwplayer.analytics;

/** Stand-in for the player SDK's listener of the player's setup, first frame, pauses and resumes. */
public interface PlaybackErrorListener {
    void startFirstFrameTimer();

    void onFirstFrame();

    void onSetupStarted();

    void markPauseStart();

    void addPausedTime();
}
