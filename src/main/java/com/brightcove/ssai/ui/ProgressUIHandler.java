package com.brightcove.ssai.ui;

import com.brightcove.player.event.AbstractComponent;
import com.brightcove.player.event.Emits;
import com.brightcove.player.event.Event;
import com.brightcove.player.event.EventEmitter;
import com.brightcove.player.event.EventListener;
import com.brightcove.player.event.ListensFor;
import com.brightcove.player.util.NumberUtil;
import com.brightcove.ssai.ad.Ad;
import com.brightcove.ssai.ad.AdPod;
import com.brightcove.ssai.timeline.TimelineManager;

/**
 * Class adjusts progress bar
 */
@Emits(events = { "adProgress" })
@ListensFor(events = { "progress", "completed", "videoDurationChanged" })
class ProgressUIHandler extends AbstractComponent {

    private final TimelineManager mTimelineManager;

    public ProgressUIHandler(EventEmitter eventEmitter, TimelineManager timelineManager) {
        super(eventEmitter);
        mTimelineManager = timelineManager;
        addListener("progress", new ProgressEventHandler());
        addListener("completed", new CompletedEventHandler());
        addListener("videoDurationChanged", new VideoDurationChangedEventHandler());
    }

    /**
     * Calculates the total duration of the ads left to play, after the given seek position.
     *
     * @param seekPosition the video seek position in milliseconds.
     * @return total duration of the ads in milliseconds.
     */
    private long getTotalAdsDurationFromPosition(long seekPosition) {
        long totalDuration = 0;
        // Pods that end before seekPosition add nothing. For example, with pods at 10000–25000 and
        // 60000–70000 and seekPosition 20000, the total is 5000 + 10000 = 15000.
        for (AdPod adPod : mTimelineManager.getTimeline().getAdPods()) {
            long adPodAbsoluteStartPosition = adPod.getAbsoluteStartPosition();
            long adPodAbsoluteEndPosition = adPod.getAbsoluteEndPosition();
            // Both bounds are inclusive, so a seekPosition equal to a pod's start takes this
            // branch and adds end minus start.
            if (seekPosition >= adPodAbsoluteStartPosition && seekPosition <= adPodAbsoluteEndPosition) {
                // If in adPod, add remaining ad pod duration.
                long remainingDuration = adPodAbsoluteEndPosition - seekPosition;
                totalDuration += remainingDuration;
            } else if (seekPosition <= adPodAbsoluteStartPosition) {
                // Behind adPod, add full ad pod duration.
                totalDuration += adPod.getDuration();
            }
        }
        return totalDuration;
    }

    /**
     * Updates the max position in the seek bar to signal the boundaries of a main video.
     * <p>
     * The given event will be manipulated based on ad pods if they exist.
     * </p>
     *
     * @param event the event to manipulate.
     */
    private void maybeUpdateSeekBarMax(Event event) {
        int maxPosition = event.getIntegerProperty("maxPosition");
        int minPosition = event.getIntegerProperty("minPosition");
        // Negative minPosition, or maxPosition of zero or less, leaves the event untouched.
        if (minPosition >= 0 && maxPosition > 0) {
            // The long difference is cast back to int. For example, maxPosition 100000 with 15000
            // of ads still ahead gives 85000.
            int correctedMaxPosition = (int)(maxPosition - getTotalAdsDurationFromPosition(minPosition));
            event.properties.put("maxPosition", correctedMaxPosition);
        }
    }

    public class ProgressEventHandler implements EventListener {

        private ProgressEventHandler() {
        }

        @Override
        public void processEvent(Event event) {
            // Set the original playhead position before manipulation of playhead position.
            int originalPlayheadPosition = event.getIntegerProperty("playheadPosition");
            // Duration and bar position are replaced with the timeline manager's relative values,
            // which listeners further down receive in place of the player's own.
            event.properties.put("duration",
                    NumberUtil.safeLongToInt(mTimelineManager.getCurrentRelativeDuration()));
            // Store the original playhead position.
            event.properties.put("originalPlayheadPosition", originalPlayheadPosition);
            event.properties.put("progressBarPlayheadPosition",
                    NumberUtil.safeLongToInt(mTimelineManager.getCurrentRelativePlayheadPosition()));
            // This rewrites maxPosition in the same properties map that is re-emitted below during
            // an ad.
            maybeUpdateSeekBarMax(event);
            if (mTimelineManager.isPlayingAd()) {
                // While an ad plays, the progress event goes no further and its default handling
                // is cancelled. Its properties go out as adProgress instead.
                event.stopPropagation();
                event.preventDefault();
                Ad playingAd = mTimelineManager.getPlayingAd();
                // A null ad gives empty strings, so adId and adTitle are always present.
                event.properties.put("adId", playingAd == null ? "" : playingAd.getId());
                event.properties
                        .put("adTitle", playingAd == null ? "" : playingAd.getTitle());
                eventEmitter.emit("adProgress", event.properties);
            }
        }
    }

    public class CompletedEventHandler implements EventListener {

        private CompletedEventHandler() {
        }

        @Override
        public void processEvent(Event event) {
            // set duration to video duration
            event.properties.put("duration",
                    NumberUtil.safeLongToInt(mTimelineManager.getContentLength()));
            // On completion the bar is pinned to the content length, so it shows as full.
            event.properties.put("progressBarPlayheadPosition",
                    NumberUtil.safeLongToInt(mTimelineManager.getContentLength()));
        }
    }

    public class VideoDurationChangedEventHandler implements EventListener {

        private VideoDurationChangedEventHandler() {
        }

        @Override
        public void processEvent(Event event) {
            int duration = event.getIntegerProperty("duration");
            // Any duration other than -1 is replaced by the content length. A duration of -1 is
            // kept, and only maxPosition is adjusted.
            if (duration != -1) {
                // Using the content length instead of the original event due to discrepancies
                // between content length and duration.
                int length = NumberUtil.safeLongToInt(mTimelineManager.getContentLength());
                event.properties.put("duration", length);
            } else {
                maybeUpdateSeekBarMax(event);
            }
        }
    }
}
