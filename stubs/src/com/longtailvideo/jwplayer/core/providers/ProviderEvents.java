package com.longtailvideo.jwplayer.core.providers;

/**
 * Stand-in for the player SDK's ExoPlayer media provider and its events: whether it is active, and
 * its release. The decoder is not rebuilt.
 */
public final class ProviderEvents {
    public boolean active;
    public boolean destroyed;

    public void destroy() {
        active = false;
        destroyed = true;
    }

    public interface ProviderEventsListener {
        void onPlaybackError(Exception exception);
    }
}
