package com.longtailvideo.jwplayer.core;

/** Stand-in for the player SDK's channel to its JavaScript core (not served), which the core hands in. */
public interface JsBridge {
    void sendMessage(String message);
}
