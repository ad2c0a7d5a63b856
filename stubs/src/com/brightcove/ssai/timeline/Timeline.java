/*
 * Stand-in for the video player SDK's ad insertion, which is not served: the ad breaks of a video,
 * in order.
 */
package com.brightcove.ssai.timeline;

import com.brightcove.ssai.ad.AdPod;

import java.util.List;

public class Timeline {
    private final List<AdPod> adPods;

    public Timeline(List<AdPod> adPods) {
        this.adPods = adPods;
    }

    public List<AdPod> getAdPods() {
        return adPods;
    }
}
