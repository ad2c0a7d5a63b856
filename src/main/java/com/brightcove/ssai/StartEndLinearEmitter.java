/*
 * Turns ticker ticks over the stitched timeline into paired start and end events for linear ads.
 * The two inner observers receive the same from/to tick ranges and share mIsInLinear. The start
 * observer emits adStarted then startLinear for the ad at the tick's target and sets the flag. The
 * end observer emits endLinear then adCompleted for the ad at the tick's origin and clears it.
 * Each side acts only when the flag is in the opposite state, so every end follows a start and
 * neither event repeats back to back. Obtain instances through create, which rejects null
 * arguments.
 */
package com.brightcove.ssai;

import com.brightcove.player.event.AbstractComponent;
import com.brightcove.player.event.Emits;
import com.brightcove.player.event.EventEmitter;
import com.brightcove.player.event.ListensFor;
import com.brightcove.player.util.Objects;
import com.brightcove.ssai.ad.Ad;
import com.brightcove.ssai.ad.AdPod;
import com.brightcove.ssai.timeline.Timeline;
import com.brightcove.ssai.timeline.ticker.TickerObserver;
import com.brightcove.ssai.tracking.timed.Triggers;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

@Emits(events = {
        "adStarted",
        "adCompleted",
        "startLinear",
        "endLinear"
})
@ListensFor(events = {})
class StartEndLinearEmitter extends AbstractComponent {

    private final EventEmitter mEventEmitter;

    private final Timeline mTimeline;

    private final StartLinearTickerObserver mStartLinearTickerObserver;

    private final EndLinearTickerObserver mEndLinearTickerObserver;

    // Shared by both observers; true from an emitted start until the matching end.
    private AtomicBoolean mIsInLinear = new AtomicBoolean(false);

    private StartEndLinearEmitter(EventEmitter eventEmitter, Timeline timeline) {
        super(eventEmitter, StartEndLinearEmitter.class);

        mEventEmitter = eventEmitter;
        mTimeline = timeline;
        mStartLinearTickerObserver = new StartLinearTickerObserver();
        mEndLinearTickerObserver = new EndLinearTickerObserver();
    }

    public static StartEndLinearEmitter create(EventEmitter eventEmitter, Timeline timeline) {
        Objects.requireNonNull(eventEmitter, "EventEmitter cannot be null");
        Objects.requireNonNull(timeline, "Timeline cannot be null");
        return new StartEndLinearEmitter(eventEmitter, timeline);
    }

    private boolean isInLinear() {
        return mIsInLinear.get();
    }

    public EndLinearTickerObserver getEndLinearTickerObserver() {
        return mEndLinearTickerObserver;
    }

    public StartLinearTickerObserver getStartLinearTickerObserver() {
        return mStartLinearTickerObserver;
    }

    public class EndLinearTickerObserver implements TickerObserver {

        private EndLinearTickerObserver() {
        }

        /**
         * Reads the ad at the position the tick left, not where it arrived, because after crossing
         * an ad boundary the arrival position belongs to content or to the next ad. The payload's
         * stitchedPosition is that ad's absolute end, narrowed to int.
         */
        private void emitEnd(long position) {
            final AdPod adPod = mTimeline.getAdPodAt(position);
            if (adPod != null) {
                final Ad<?> ad = adPod.getAdAt(position);
                if (ad != null) {
                    if (ad.isLinear()) {
                        Map<String, Object> adData = new HashMap<String, Object>();
                        adData.put("adId", ad.getId());
                        adData.put("adTitle", ad.getTitle());
                        adData.put("vastLinear", ad.getRawCreative());
                        adData.put("stitchedPosition", (int) ad.getAbsoluteEndPosition());
                        mEventEmitter.emit("endLinear", adData);
                        mEventEmitter.emit("adCompleted", adData);
                    }
                }
            }
        }

        /**
         * True when the tick lands at or past the end of the linear ad found at to. For example,
         * with an ad spanning 0 to 30000 and to = 30000 it is true. This closes an ad that has no
         * following content or ad to transition into.
         */
        private boolean isEndOfLastPostRoll(long to) {
            AdPod adPod = mTimeline.getAdPodAt(to);

            if (adPod != null) {
                Ad<?> ad = adPod.getAdAt(to);
                if (ad != null && ad.isLinear() && to >= ad.getAbsoluteEndPosition()) {
                    return true;
                }
            }
            return false;
        }

        /**
         * True when the linear ad at from has its end between from and to, or when the timeline
         * reports ad playback at from but not at to. The second case covers ticks that jump out of
         * an ad without crossing its recorded end.
         */
        private boolean isTransitionToContent(long from, long to) {
            AdPod adPod = mTimeline.getAdPodAt(from);
            if (adPod != null) {
                Ad<?> ad = adPod.getAdAt(from);
                if (ad != null) {
                    if (ad.isLinear() && (Triggers.isValueInBetween(ad.getAbsoluteEndPosition(),
                            from, to) || (mTimeline.isPlayingAd(from) && !mTimeline
                            .isPlayingAd(to)))) {
                        return true;
                    }
                }
            }

            return false;
        }

        /**
         * Detects moving straight from one linear ad into another. Both ends of the tick must be
         * in ads, and the two ads must start at different absolute positions, e.g. from = 14900 in
         * an ad starting at 0 and to = 15100 in one starting at 15000.
         */
        private boolean isTransitionToLinear(long from, long to) {
            AdPod adPodStart = mTimeline.getAdPodAt(from);
            AdPod adPodEnd = mTimeline.getAdPodAt(to);
            if (adPodStart == null || adPodEnd == null) {
                return false;
            }
            Ad<?> adStart = adPodStart.getAdAt(from);
            Ad<?>  adEnd = adPodEnd.getAdAt(to);
            if (adStart == null || adEnd == null) {
                return false;
            }
            if(adStart.isLinear() && adEnd.isLinear() && adStart.getAbsoluteStartPosition() !=
                    adEnd.getAbsoluteStartPosition()) {
                return true;
            }
            return false;
        }

        @Override
        public void onTick(long from, long to) {
            // Any of the three exits ends the current ad, but only while a start is outstanding,
            // so repeated ticks past an ad end produce a single end.
            if (isTransitionToContent(from, to) || isTransitionToLinear(from, to) ||
                    isEndOfLastPostRoll(to)) {
                if (isInLinear()) {
                    emitEnd(from);
                    mIsInLinear.set(false);
                }
            }
        }
    }

    public class StartLinearTickerObserver implements TickerObserver {

        private StartLinearTickerObserver() {
        }

        private void emitStart(long position) {
            final AdPod adPod = mTimeline.getAdPodAt(position);
            if (adPod != null) {
                final Ad<?> ad = adPod.getAdAt(position);
                if (ad != null) {
                    if (ad.isLinear()) {
                        Map<String, Object> adData = new HashMap<String, Object>();
                        adData.put("adId", ad.getId());
                        adData.put("adTitle", ad.getTitle());
                        adData.put("vastLinear", ad.getRawCreative());
                        // Start payloads carry the ad's absolute start, narrowed to int, where end
                        // payloads carry its end.
                        adData.put("stitchedPosition",
                                (int) ad.getAbsoluteStartPosition());
                        mEventEmitter.emit("adStarted", adData);
                        mEventEmitter.emit("startLinear", adData);
                    }
                }
            }
        }

        /**
         * A start is reported only when the flag is clear. A new linear ad reached while the flag
         * is still set is announced on a later tick, after the end observer clears it, because
         * startingLinearFromMiddle keeps matching while the ad plays.
         */
        private boolean isStartingLinear(long from, long to) {
            if (startingLinearFromBeginning(from, to) || startingLinearFromMiddle(to)) {
                if (!isInLinear()) {
                    return true;
                }
            }
            return false;
        }

        /**
         * Matches a tick that crosses the start of the linear ad found at to, as in normal
         * playback entering an ad.
         */
        private boolean startingLinearFromBeginning(long from, long to) {
            AdPod adPod = mTimeline.getAdPodAt(to);
            if (adPod != null) {
                Ad<?> ad = adPod.getAdAt(to);
                if (ad != null) {
                    if (ad.isLinear()) {
                        return Triggers.isValueInBetween(ad.getAbsoluteStartPosition(), from,
                                to);
                    }
                }
            }
            return false;
        }

        /**
         * Matches any tick landing inside a linear ad while the timeline reports ad playback, such
         * as a seek into the middle of an ad, which never crosses the ad's start.
         */
        private boolean startingLinearFromMiddle(long to) {
            AdPod adPod = mTimeline.getAdPodAt(to);
            if (adPod != null) {
                Ad<?> ad = adPod.getAdAt(to);
                if (mTimeline.isPlayingAd(to) && ad != null) {
                    if (ad.isLinear()) {
                        return true;
                    }
                }
            }

            return false;
        }

        @Override
        public void onTick(long from, long to) {
            if (isStartingLinear(from, to)) {
                emitStart(to);
                mIsInLinear.set(true);
            }
        }
    }
}
