/*
 * Stand-in for the video player SDK, which is not served: the player's own reports, which name the
 * account; nothing is sent.
 */
package com.brightcove.player.analytics;

public class Analytics {
    private String account;

    public void setAccount(String account) {
        this.account = account;
    }

    public String getAccount() {
        return account;
    }
}
