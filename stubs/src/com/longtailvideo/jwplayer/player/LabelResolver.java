package com.longtailvideo.jwplayer.player;

/** Stand-in for the player SDK's quality label lookup (not served): a level's id by its label. */
public interface LabelResolver {
    int resolve(String label);
}
