/*
 * Stand-in for the video player SDK, which is not served: marks a listener of the default
 * priority.
 */
package com.brightcove.player.event;

public @interface Default {
}
