package com.longtailvideo.jwplayer.utils;

import android.app.Activity;
import android.view.Surface;

/** Stand-in for the player SDK's rotation helper (not served): the display's rotation and the orientation it gives. */
public final class RotationHelper {
    private RotationHelper() {
    }

    public static int getRotation(Activity activity) {
        return activity.getWindowManager().getDefaultDisplay().getRotation();
    }

    /** 0 for portrait (rotation 0 or 180), 1 for landscape (rotation 90 or 270). */
    public static int toOrientation(int rotation) {
        return rotation == Surface.ROTATION_90 || rotation == Surface.ROTATION_270 ? 1 : 0;
    }
}
