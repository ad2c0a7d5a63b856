package com.longtailvideo.jwplayer.core.providers;

/** Stand-in for the player SDK's callbacks of its ExoPlayer media provider, which is not rebuilt. */
public interface ProviderCallbacks {
}
