package com.longtailvideo.jwplayer.licensing.editions;

/** Stand-in for the player SDK's licensed features (not served): the ones the licence checker names. */
public enum Feature {
    SETUP,
    DRM,
    RECOMMENDATIONS,
    IMA_DAI,
    CASTING,
    ADS
}
