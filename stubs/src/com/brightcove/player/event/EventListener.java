/*
 * Stand-in for the video player SDK, which is not served: hears the player's events.
 */
package com.brightcove.player.event;

public interface EventListener {
    void processEvent(Event event);
}
