package com.longtailvideo.jwplayer.utils;

import java.util.List;

import advertising.AdvertisingConfig;
import player.media.Cue;

/** Stand-in for the player SDK's feature checks (not served): whether a config uses ads or DRM. */
public final class FeatureChecks {
    public static boolean requiresAds(AdvertisingConfig advertising, List<Cue> items) {
        if (advertising != null) {
            return true;
        }
        for (int i = 0; items != null && i < items.size(); i++) {
            List<?> schedule = items.get(i).adSchedule;
            if (schedule != null && !schedule.isEmpty()) {
                return true;
            }
        }
        return false;
    }

    public static boolean requiresDrm(List<Cue> items) {
        for (int i = 0; items != null && i < items.size(); i++) {
            if (items.get(i).drmConfig != null) {
                return true;
            }
        }
        return false;
    }
}
