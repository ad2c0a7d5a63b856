package com.longtailvideo.jwplayer.player;

import android.content.Context;
import com.google.android.exoplayer2.util.Util;

/** Stand-in for the player SDK's HTTP settings (not served): the app's user agent, as ExoPlayer makes it. */
public final class HttpSettings {
    private HttpSettings() {
    }

    public static String getUserAgent(Context context) {
        return Util.getUserAgent(context, context.getPackageName());
    }
}
