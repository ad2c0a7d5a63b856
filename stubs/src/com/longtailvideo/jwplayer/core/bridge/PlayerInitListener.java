package com.longtailvideo.jwplayer.core.bridge;

/** Stand-in for the player SDK's part that adds its script to the web core's start. */
public interface PlayerInitListener {
    String getScript();
}
