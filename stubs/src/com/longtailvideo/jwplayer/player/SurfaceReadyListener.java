package com.longtailvideo.jwplayer.player;

/** Stand-in for the player SDK's render surface callback (not served). */
public interface SurfaceReadyListener {
    void onSurfaceCreated();

    void onSurfaceDestroyed();
}
