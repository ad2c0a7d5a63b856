package com.longtailvideo.jwplayer.player.viewability;

/** Stand-in for the player SDK's observer of whether the player's view can be seen. */
public interface ViewabilityObserver {
    void onViewabilityChanged(boolean isViewable);
}
