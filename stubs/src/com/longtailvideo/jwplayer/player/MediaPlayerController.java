package com.longtailvideo.jwplayer.player;

import android.view.View;

/**
 * Stand-in for the player SDK's controller of its ExoPlayer-backed media player: its player, the
 * view that shows its picture, and whether it is active, released or destroyed.
 */
public class MediaPlayerController {
    public final PlayerCore player = new PlayerCore();
    public View presenter;
    public boolean destroyed;
    public boolean active;
    public boolean released;

    public void setActive(boolean active) {
        this.active = active;
    }

    public void setReleased(boolean released) {
        this.released = released;
    }
}
