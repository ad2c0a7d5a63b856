package com.longtailvideo.jwplayer.core;

/**
 * Stand-in for the player SDK's channel to its JavaScript core (not served), which the core hands
 * in: messages, and the ad overlay's requests to the player.
 */
public interface JsBridge {
    void sendMessage(String message);

    void setFullscreen(boolean fullscreen);

    void setAdPaused(boolean paused);

    void skipAd();

    void beforeClickThrough();

    void afterClickThrough();
}
