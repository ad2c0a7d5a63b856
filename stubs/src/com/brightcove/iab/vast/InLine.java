/*
 * Stand-in for the video player SDK's VAST model, which is not served: what an inline ad says.
 */
package com.brightcove.iab.vast;

import java.util.List;

public class InLine {
    private final String adSystem;
    private final String adTitle;
    private final List<Creative> creatives;

    public InLine(String adSystem, String adTitle, List<Creative> creatives) {
        this.adSystem = adSystem;
        this.adTitle = adTitle;
        this.creatives = creatives;
    }

    public String getAdSystem() {
        return adSystem;
    }

    public String getAdTitle() {
        return adTitle;
    }

    public List<Creative> getCreatives() {
        return creatives;
    }
}
