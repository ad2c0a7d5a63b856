package com.longtailvideo.jwplayer.analytics;

/** Stand-in for the player SDK's device info (not served), which its analytics report. */
public final class DeviceInfo2 {
    public final String appName;
    public final String packageName;
    public final String osVersion;
    public final String model;
    public final boolean captionsEnabled;
    public final boolean touchExplorationEnabled;
    public final String codecNames;
    public final int deviceType;

    public DeviceInfo2(String appName, String packageName, String osVersion, String model,
            boolean captionsEnabled, boolean touchExplorationEnabled, String codecNames, int deviceType) {
        this.appName = appName;
        this.packageName = packageName;
        this.osVersion = osVersion;
        this.model = model;
        this.captionsEnabled = captionsEnabled;
        this.touchExplorationEnabled = touchExplorationEnabled;
        this.codecNames = codecNames;
        this.deviceType = deviceType;
    }
}
