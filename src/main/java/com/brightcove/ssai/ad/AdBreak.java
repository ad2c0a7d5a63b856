/*
 * Holds one ad break on the stitched timeline: its id, absolute start and end, and its ads in
 * playback order. Factories copy the given ads into a new deque, and getAdAt resolves which ad
 * covers a position.
 */
package com.brightcove.ssai.ad;

import com.brightcove.player.util.functional.Function2;
import com.brightcove.ssai.exception.InvalidVMAPException;

import java.util.ArrayDeque;
import java.util.Collection;
import java.util.Collections;
import java.util.Deque;

public class AdBreak {
    private String mId;
    private long mStartPosition;
    private long mEndPosition;
    private Deque<Ad> mAds;

    private AdBreak(String id, long startPosition, long endPosition, Deque<Ad> ads) {
        mId = id;
        mStartPosition = startPosition;
        mEndPosition = endPosition;
        mAds = ads;
    }

    public static <T> AdBreak create(Long payloadLength, T entity, Function2<T, Long,
            AdBreak> mapper) throws InvalidVMAPException {
        return mapper.apply(entity, payloadLength);
    }

    public static AdBreak createSlate(long startPosition, long duration) {
        SlateAd slateAd = new SlateAd(startPosition, duration);
        Deque<Ad> ads = new ArrayDeque<>();
        ads.add(slateAd);

        // The value passed as duration is stored as the end position, and getDuration returns it
        // minus the start.
        return new AdBreak("", startPosition, duration, ads);
    }

    public long getAbsoluteEndPosition() {
        return mEndPosition;
    }

    public long getAbsoluteStartPosition() {
        return mStartPosition;
    }

    public Ad<?> getAdAt(long position) {
        Ad<?> adAt = null;

        for (Ad<?> ad : mAds) {
            long adStart = ad.getAbsoluteStartPosition();
            long adEnd = ad.getAbsoluteEndPosition();

            // Both bounds are inclusive and the scan keeps the last match. Where one ad ends at
            // 15000 and the next starts at 15000, position 15000 resolves to the later ad. Returns
            // null when no ad covers the position.
            if (position >= adStart && position <= adEnd) {
                adAt = ad;
            }
        }
        return adAt;

    }

    public Collection<Ad> getAds() {
        return Collections.unmodifiableCollection(mAds);
    }

    public long getDuration() {
        return mEndPosition - mStartPosition;
    }

    public String getId() {
        return mId;
    }

    /**
     * True if any ad in the break is a slate, not only the first.
     */
    public boolean isSlate() {
        for (Ad ad : this.getAds()) {
            if (ad.getCategory() == Ad.Category.SLATE) {
                return true;
            }
        }
        return false;
    }

    public static AdBreak create(long start, long duration, Collection<Ad> ads) {
        return new AdBreak("", start, duration, new ArrayDeque<Ad>(ads));
    }

    public static AdBreak create(String id, long start, long duration, Collection<Ad> ads) {
        return new AdBreak(id, start, duration, new ArrayDeque<Ad>(ads));
    }
}
