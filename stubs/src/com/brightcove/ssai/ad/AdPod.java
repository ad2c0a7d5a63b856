/*
 * Stand-in for the video player SDK's ad insertion, which is not served: the ads of one break and
 * where the break sits, in the content and in the stream with the ads stitched in.
 */
package com.brightcove.ssai.ad;

import com.brightcove.iab.vast.Ad;

import java.util.List;

public class AdPod {
    private final long relativeStartPosition;
    private final long absoluteStartPosition;
    private final List<Ad> ads;
    private final long duration;

    public AdPod(long relativeStartPosition, long absoluteStartPosition, List<Ad> ads) {
        this.relativeStartPosition = relativeStartPosition;
        this.absoluteStartPosition = absoluteStartPosition;
        this.ads = ads;
        long total = 0;
        for (Ad ad : ads) {
            total += ad.durationMs();
        }
        this.duration = total;
    }

    public long getRelativeStartPosition() {
        return relativeStartPosition;
    }

    public long getAbsoluteStartPosition() {
        return absoluteStartPosition;
    }

    public long getAbsoluteEndPosition() {
        return absoluteStartPosition + duration;
    }

    public long getDuration() {
        return duration;
    }

    public List<Ad> getAdBreakList() {
        return ads;
    }
}
