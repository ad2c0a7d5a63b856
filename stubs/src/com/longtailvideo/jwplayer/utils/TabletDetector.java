package com.longtailvideo.jwplayer.utils;

import android.content.res.Resources;

/** Stand-in for the player SDK's tablet check (not served): a screen at least 600dp wide at its smallest. */
public final class TabletDetector {
    private TabletDetector() {
    }

    public static boolean isTablet() {
        return Resources.getSystem().getConfiguration().smallestScreenWidthDp >= 600;
    }
}
