package com.longtailvideo.jwplayer.licensing.editions;

/** Stand-in for the player SDK's licence key editions (not served): the ones the licence checker names. */
public enum KeyType {
    ENTERPRISE,
    UNLIMITED,
    LEGACY_ADS,
    TRIAL,
    DEVELOPER,
    INVALID
}
