/*
 * Stand-in for the video player SDK's VAST model, which is not served: a linear creative's length.
 */
package com.brightcove.iab.vast;

public class Linear {
    private final String duration;

    public Linear(String duration) {
        this.duration = duration;
    }

    /** As "hours:minutes:seconds". */
    public String getDuration() {
        return duration;
    }
}
