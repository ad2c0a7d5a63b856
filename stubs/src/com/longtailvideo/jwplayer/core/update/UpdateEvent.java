package com.longtailvideo.jwplayer.core.update;

/** Stand-in for the player SDK's update failure event, with its code. */
public class UpdateEvent {
    public int code;
}
