package com.longtailvideo.jwplayer.core;

/** Stand-in for the player SDK's core lifecycle callbacks (not served), which its lifecycle observer calls. */
public interface LifecycleHandler {
    void onResume();

    void onPause();

    void onDestroy();
}
