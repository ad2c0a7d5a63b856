/*
 * Stand-in for the video player SDK's VAST model, which is not served: one creative of an ad.
 */
package com.brightcove.iab.vast;

public class Creative {
    private final String id;
    private final Linear linear;

    public Creative(String id, Linear linear) {
        this.id = id;
        this.linear = linear;
    }

    public String getId() {
        return id;
    }

    public Linear getLinear() {
        return linear;
    }
}
