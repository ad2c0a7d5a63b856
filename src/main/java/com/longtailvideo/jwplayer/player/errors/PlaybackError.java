package com.longtailvideo.jwplayer.player.errors;

import errortypes.PlaybackErrorType;

/**
 * An error code together with the reason reported for it.
 */
public final class PlaybackError {

    /**
     * A numeric code paired with a reason category, both fixed at construction.
     */
    public final int code;
    public final PlaybackErrorType reason;

    public PlaybackError(int code, PlaybackErrorType reason) {
        this.code = code;
        this.reason = reason;
    }
}
