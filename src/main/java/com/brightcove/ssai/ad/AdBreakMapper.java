/*
 * Converts a parsed VMAP break into an AdBreak on the stitched timeline. The break's start comes
 * from the running payloadLength argument and the VMAP offset, and its end is clamped to the total
 * length given at construction. The VAST ads are then mapped in sequence order through AdMapper,
 * each valid ad placed right after the previous one. A missing AdSource, VAST data or VAST raises
 * InvalidVMAPException.
 */
package com.brightcove.ssai.ad;

import android.text.TextUtils;

import com.brightcove.iab.vast.VAST;
import com.brightcove.iab.vmap.AdSource;
import com.brightcove.iab.vmap.VASTAdData;
import com.brightcove.iab.vmap.VASTData;
import com.brightcove.player.util.functional.Function2;
import com.brightcove.ssai.exception.InvalidVMAPException;

import java.util.ArrayDeque;
import java.util.Collections;
import java.util.Comparator;
import java.util.Deque;
import java.util.List;

public class AdBreakMapper implements Function2<com.brightcove.iab.vmap.AdBreak, Long, AdBreak> {

    private final long mPayloadLength;
    private final long mContentLength;

    public AdBreakMapper(long contentLength, long payloadLength) {
        mContentLength = contentLength;
        mPayloadLength = payloadLength;
    }

    @Override
    public AdBreak apply(final com.brightcove.iab.vmap.AdBreak adBreak, Long payloadLength)
            throws InvalidVMAPException {
        // The break id is optional; fall back to the AdSource id when it is missing
        String breakId = adBreak.getBreakId() == null ? "" : adBreak.getBreakId();
        AdSource adSource = adBreak.getAdSource();
        if(TextUtils.isEmpty(breakId)) {
            breakId = adSource == null || adSource.getId() == null ? "" : adSource.getId();
        }
        // VMAP times are in microseconds and are divided by 1000, so 30000000 becomes 30000.
        final long duration = adBreak.getDurationUs() / 1000;
        final long offset;

        // Long.MAX_VALUE marks a break after the content, so its offset is the content length.
        if (adBreak.getTimeOffsetUs() == Long.MAX_VALUE){
            offset = mContentLength;
        } else {
            offset = adBreak.getTimeOffsetUs() / 1000;
        }

        // A POSITION-type break starts at payloadLength itself; otherwise the offset is added,
        // e.g. payloadLength 60000 and offset 10000 give 70000.
        final long start = adBreak.getOffsetType().equals(com.brightcove.iab.vmap.AdBreak
                .OffsetType.POSITION) ? payloadLength.longValue() : payloadLength.longValue() + offset;

        final long proposedEndPosition = start + duration;

        // With start 70000, duration 30000 and a construction-time payload length of 90000, the
        // end is clamped from 100000 to 90000.
        final long clampedEndPosition = proposedEndPosition > mPayloadLength ? mPayloadLength :
                proposedEndPosition;

        Deque<Ad> ads = new ArrayDeque<>();
        AdMapper adMapper = new AdMapper(mPayloadLength);
        long absoluteStartPosition = start;

        if (adSource == null) {
            throw new InvalidVMAPException("AdBreak does not contain AdSource");
        }

        VASTData vastData = adSource.getVASTData();
        VASTAdData vastAdData = adSource.getVASTAdData();
        if (vastData == null && vastAdData == null) {
            throw new InvalidVMAPException("AdSource does not contain VASTData nor VASTAdData");
        }

        VAST vast = (vastData != null) ? vastData.getVAST() : vastAdData.getVAST();
        if (vast == null) {
            throw new InvalidVMAPException("VASTData does not contain VAST");
        }

        List<com.brightcove.iab.vast.Ad> adList = vast.getAdList();
        // Sorts the returned list in place by ascending sequence. The sort is stable, so ads with
        // equal sequence numbers keep their order.
        Collections.sort(adList, new SortBySequenceId());
        for(com.brightcove.iab.vast.Ad vastAd: adList) {
            Ad ad = adMapper.apply(vastAd, absoluteStartPosition);

            // Invalid ads are dropped without advancing the position, so the next valid ad takes
            // their slot.
            if (Ads.isValid(ad)) {
                ads.add(ad);
                absoluteStartPosition += ad.getDuration();
            }
        }

        return AdBreak.create(breakId, start, clampedEndPosition, ads);
    }

    public class SortBySequenceId implements Comparator<com.brightcove.iab.vast.Ad> {
        private SortBySequenceId() {
        }

        @Override
        public int compare(com.brightcove.iab.vast.Ad o1, com.brightcove.iab.vast.Ad o2) {
            return (o1.getSequenceAsInt() < o2.getSequenceAsInt()) ? -1 : (o1
                    .getSequenceAsInt() > o2.getSequenceAsInt()) ? 1 : 0;
        }
    }
}
