package com.longtailvideo.jwplayer;

/** Stand-in for the player SDK's playback state hub (shrunk name), which the live player doesn't use. */
public class b_2 {
}
