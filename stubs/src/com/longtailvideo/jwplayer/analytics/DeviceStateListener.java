package com.longtailvideo.jwplayer.analytics;

/** Stand-in for the player SDK's device state callback (not served): the device's orientation as it changes. */
public abstract class DeviceStateListener {
    public abstract void setOrientation(int orientation);
}
