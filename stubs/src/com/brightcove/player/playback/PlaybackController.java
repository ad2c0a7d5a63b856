/*
 * Stand-in for the video player SDK, which is not served: whether ad breaks play when the
 * playhead reaches them.
 */
package com.brightcove.player.playback;

public class PlaybackController {
    private boolean adsDisabled;

    public void setAdsDisabled(boolean adsDisabled) {
        this.adsDisabled = adsDisabled;
    }

    public boolean isAdsDisabled() {
        return adsDisabled;
    }
}
