/*
 * Stand-in for the video player SDK's VAST model, which is not served: one creative of an ad.
 */
package com.brightcove.iab.vast;

public class Creative {
    private final String id;
    private final Linear linear;
    private final CompanionAds companionAds;

    public Creative(String id, Linear linear, CompanionAds companionAds) {
        this.id = id;
        this.linear = linear;
        this.companionAds = companionAds;
    }

    public String getId() {
        return id;
    }

    /** Null for a creative of companions. */
    public Linear getLinear() {
        return linear;
    }

    /** Null for a linear creative. */
    public CompanionAds getCompanionAds() {
        return companionAds;
    }
}
