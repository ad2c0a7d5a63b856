package com.longtailvideo.jwplayer.core;

/**
 * Stand-in for the player SDK's channel to a plugin of its JavaScript core (not served), which the
 * core hands in: the plugin's ready call, and its events with their JSON.
 */
public interface Bridge {
    void ready();

    void send(String event, String json);
}
