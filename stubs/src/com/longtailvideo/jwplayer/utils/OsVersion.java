package com.longtailvideo.jwplayer.utils;

import android.os.Build;

/** Stand-in for the player SDK's OS version helper (not served): the platform's release. */
public final class OsVersion {
    private OsVersion() {
    }

    public static String get() {
        return Build.VERSION.RELEASE;
    }
}
