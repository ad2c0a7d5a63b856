/*
 * Standard Ad built from an id, title, creative, tracking events and the raw source object.
 * Timing, duration, skip offset, companions, clicks and raw creative values all come from the
 * creative. Impression and error tracking come from the multimap supplied at creation.
 */
package com.brightcove.ssai.ad;

import com.brightcove.player.logging.Log;
import com.brightcove.player.util.collection.Multimap;
import com.brightcove.ssai.tracking.TrackingEvent;

import java.util.Collections;
import java.util.List;

class BaseAd<T> implements Ad<T> {
    private static final String TAG = BaseAd.class.getSimpleName();

    private final String mId;
    private final String mTitle;
    private final Creative<? extends T> mCreative;
    private final Multimap<TrackingType, TrackingEvent> mTrackingMultimap;
    private final T mRawAd;

    public BaseAd(final String id, final String title, final Creative<? extends T> creative,
                  final Multimap<TrackingType, TrackingEvent> trackingEvents, final T rawAd) {
        mId = id;
        mTitle = title;
        mCreative = creative;
        mTrackingMultimap = trackingEvents;
        mRawAd = rawAd;
    }

    @Override
    public long getAbsoluteEndPosition() {
        return mCreative.getAbsoluteEndPosition();
    }

    @Override
    public long getAbsoluteStartPosition() {
        return mCreative.getAbsoluteStartPosition();
    }

    @Override
    public Category getCategory() {
        // Always STANDARD in this class; AdBreak.isSlate looks for SLATE instead.
        return Category.STANDARD;
    }

    @Override
    public int getCompanionCount() {
        return mCreative.getCompanionCount();
    }

    @Override
    public CreativeClicks getCreativeClicks() {
        return mCreative.getMainCreativeClicks();
    }

    @Override
    public List<TrackingEvent> getCreativeTrackingEvents(final com.brightcove.ssai.ad.TrackingType tracking,
            final Ad.Type type) {
        // Creative-level tracking is split by Ad.Type. LINEAR and COMPANION read the creative's
        // matching lists, and any other type is logged and answered with an empty list.
        switch (type) {
            case LINEAR:
                return mCreative.getLinearTrackingEventsForType(tracking);
            case COMPANION:
                return mCreative.getCompanionTrackingEventsForType(tracking);
            default:
                Log.e(TAG, "Type not supported: " + type);
                return Collections.emptyList();
        }
    }

    @Override
    public long getDuration() {
        return mCreative.getDuration();
    }

    @Override
    public String getId() {
        return mId;
    }

    @Override
    public T getRawAd() {
        return mRawAd;
    }

    @Override
    public T getRawCompanion() {
        return mCreative.getCompanionRawValue();
    }

    @Override
    public T getRawCreative() {
        return mCreative.getMainCreativeRawValue();
    }

    @Override
    public long getSkipOffset() {
        return mCreative.getSkipOffset();
    }

    @Override
    public String getTitle() {
        return mTitle;
    }

    @Override
    public List<TrackingEvent> getTrackingEvents(final TrackingType tracking) {
        // Returns the multimap's list for this type, which holds the IMPRESSION and ERROR entries
        // AdMapper added.
        return mTrackingMultimap.get(tracking);
    }

    @Override
    public boolean hasCompanions() {
        return mCreative.hasCompanions();
    }

    @Override
    public boolean isLinear() {
        return mCreative.isLinear();
    }
}
