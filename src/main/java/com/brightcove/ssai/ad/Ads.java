/*
 * Factory for Ad instances plus a single invalid-ad sentinel. create wraps the parts in a BaseAd,
 * invalid returns the one shared InvalidAd, and isValid tests by identity against it.
 */
package com.brightcove.ssai.ad;

import com.brightcove.player.util.collection.Multimap;
import com.brightcove.ssai.tracking.TrackingEvent;

import java.util.Collections;
import java.util.List;

public class Ads {

    private static final Ad INVALID_AD = new InvalidAd();

    private Ads() {
    }

    public static <T, T2> Ad create(final String id, final String title, final Creative<? extends T2>
            creative, final Multimap<Ad.TrackingType, TrackingEvent> trackingEvents, final T rawAd) {
        return new BaseAd<>(id, title, creative, trackingEvents, rawAd);
    }

    public static Ad invalid() {
        return INVALID_AD;
    }

    /**
     * Identity comparison means only the sentinel is rejected; any other value, including null,
     * passes.
     */
    public static boolean isValid(Ad ad) {
        return ad != INVALID_AD;
    }

    /**
     * Represents an ad that could not be mapped. Lookups with a harmless answer return empty
     * lists, null, 0, false or -1. Position, duration, id, title and raw ad or creative getters
     * throw UnsupportedOperationException, so callers must check Ads.isValid before reading them.
     */
    public static final class InvalidAd implements Ad {

        private InvalidAd() {
        }

        @Override
        public long getAbsoluteEndPosition() {
            throw new UnsupportedOperationException();
        }

        @Override
        public long getAbsoluteStartPosition() {
            throw new UnsupportedOperationException();
        }

        @Override
        public Category getCategory() {
            return Category.UNSUPPORTED;
        }

        @Override
        public int getCompanionCount() {
            return 0;
        }

        @Override
        public CreativeClicks getCreativeClicks() {
            return null;
        }

        @Override
        public List<TrackingEvent> getCreativeTrackingEvents(com.brightcove.ssai.ad.TrackingType tracking,
                Ad.Type type) {
            return Collections.emptyList();
        }

        @Override
        public long getDuration() {
            throw new UnsupportedOperationException();
        }

        @Override
        public String getId() {
            throw new UnsupportedOperationException();
        }

        @Override
        public Object getRawAd() {
            throw new UnsupportedOperationException();
        }

        @Override
        public Object getRawCompanion() {
            return null;
        }

        @Override
        public Object getRawCreative() {
            throw new UnsupportedOperationException();
        }

        @Override
        public long getSkipOffset() {
            return -1;
        }

        @Override
        public String getTitle() {
            throw new UnsupportedOperationException();
        }

        @Override
        public List<TrackingEvent> getTrackingEvents(Ad.TrackingType tracking) {
            return Collections.emptyList();
        }

        @Override
        public boolean hasCompanions() {
            return false;
        }

        @Override
        public boolean isLinear() {
            // False keeps the sentinel out of code that selects ads by isLinear, such as the
            // linear start and end emitters.
            return false;
        }
    }
}
