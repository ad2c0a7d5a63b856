package com.longtailvideo.jwplayer.core.event.bridge;

/** Stand-in for the player SDK's fused bridge type (not served): a bridge that is also its own dispatcher; none of the tree's bridges is one. */
public interface FusedBridge {
}
