package com.longtailvideo.jwplayer.utils;

/** Stand-in for the player SDK's network monitor, a reporting service: it records nothing. */
public final class NetworkMonitor {
    public static void onUrlRequest(String url) {
    }
}
