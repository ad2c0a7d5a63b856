/*
 * Stand-in for the video player SDK, which is not served: the player's own reports, which name the
 * account; nothing is sent.
 */
package com.brightcove.player.analytics;

public class Analytics {
    public void setAccount(String account) {
    }
}
