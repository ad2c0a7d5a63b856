/*
 * Wraps the player activity as an ad player session callback, declaring no callback methods of its
 * own.
 */
package app.ads.model;

import app.ads2.AdPlayerSession;
import nz.co.valralor.vod.ui.video.TvVideoPlayerActivity;

public final class PlayerActivityHolder implements AdPlayerSession.SessionCallback {
    public final TvVideoPlayerActivity activity;

    public PlayerActivityHolder(TvVideoPlayerActivity activity) {
        this.activity = activity;
    }
}
