package com.longtailvideo.jwplayer.core;

/** Stand-in for the player SDK's core as its media providers know it (not rebuilt). */
public interface PlayerContext {
}
