/*
 * Stand-in for the video player SDK's VAST model, which is not served: a creative's companions.
 */
package com.brightcove.iab.vast;

import java.util.List;

public class CompanionAds {
    private final List<Companion> companions;

    public CompanionAds(List<Companion> companions) {
        this.companions = companions;
    }

    public List<Companion> getCompanionList() {
        return companions;
    }
}
