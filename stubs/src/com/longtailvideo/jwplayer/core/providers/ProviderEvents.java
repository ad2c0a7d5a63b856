package com.longtailvideo.jwplayer.core.providers;

/** Stand-in for the player SDK's media provider events. */
public final class ProviderEvents {
    public interface ProviderEventsListener {
        void onPlaybackError(Exception exception);
    }
}
