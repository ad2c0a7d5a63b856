package com.brightcove.ssai.live;

import android.util.Pair;

import com.brightcove.player.event.AbstractComponent;
import com.brightcove.player.event.Emits;
import com.brightcove.player.event.ListensFor;
import com.brightcove.player.model.Video;
import com.brightcove.player.util.Objects;
import com.brightcove.player.view.BaseVideoView;
import com.brightcove.ssai.data.model.SSAIWrapper;
import com.brightcove.ssai.data.source.SSAICallback;
import com.brightcove.ssai.exception.InvalidVMAPException;
import com.brightcove.ssai.timeline.Timeline;
import com.brightcove.ssai.timeline.TimelineFactory;
import com.brightcove.ssai.tracking.TrackingConfig;
import com.brightcove.ssai.tracking.TrackingConfigListener;
import com.brightcove.ssai.ui.AdOverlayConfig;
import com.brightcove.ssai.ui.AdOverlayConfigListener;

import java.util.HashSet;
import java.util.Set;

/**
 * Keeps a dynamic SSAI timeline in sync with a live stream, feeding it from ID3 ad metadata
 * and forwarding ad overlay and tracking configuration changes to registered listeners.
 */
@Emits(events = {})
@ListensFor(events = {"videoDurationChanged", "stop"})
public class LiveVideoOrchestrator extends AbstractComponent {
    private final Timeline mTimeline;

    private final Set<AdOverlayConfigListener> mAdOverlayConfigListeners = new HashSet<>();
    private final Set<TrackingConfigListener> mTrackingConfigListeners = new HashSet<>();

    /**
     * Creates a {@link LiveVideoOrchestrator} for the given {@link com.brightcove.player.view.BaseVideoView} and live video.
     *
     * @param videoView           BaseVideoView
     * @param livePlaybackRequest the live video
     * @param callback            SSAICallback<Pair<SSAIWrapper, Timeline>> callback that receives the wrapper and timeline.
     */
    public LiveVideoOrchestrator(BaseVideoView videoView, Video livePlaybackRequest, SSAICallback<Pair<SSAIWrapper, Timeline>> callback) throws InvalidVMAPException {
        super(videoView.getEventEmitter(), LiveVideoOrchestrator.class);

        // A duration of -1 is treated as unknown, and the window is then derived from minPosition
        // and liveWindowDuration.
        addListener("videoDurationChanged", event -> updateTimeline(event.getIntegerProperty("duration"), event.getIntegerProperty("minPosition"), event.getIntegerProperty("liveWindowDuration")));

        SSAIWrapper ssaiWrapper = SSAIWrapper.createWithDynamicTimeline(livePlaybackRequest);
        mTimeline = TimelineFactory.create(ssaiWrapper);
        // Pods found in ID3 metadata are passed to the timeline. Overlay and tracking configs are
        // fanned out to the registered listeners.
        ID3AdMetadataProcessor id3AdMetadataProcessor = new ID3AdMetadataProcessor(new TimedAdPodMapper(mTimeline), mTimeline::notifyTimedAdPodFound, this::onAdOverlayConfigChanged, this::onTrackingConfigChanged);
        // ID3 text frames from the video display are the only input the processor receives.
        videoView.getVideoDisplay().setTextInformationFrameListener(id3AdMetadataProcessor);
        Pair<SSAIWrapper, Timeline> pair = Pair.create(ssaiWrapper, mTimeline);
        // Posted to the view instead of being called here, so the callback runs after the
        // constructor returns. Callers can register listeners before it fires.
        videoView.post(() -> callback.onSuccess(pair));
        // Stopping playback clears the timeline's state.
        addListener("stop", event -> mTimeline.reset());
    }

    private void onAdOverlayConfigChanged(AdOverlayConfig overlayConfig) {
        // HashSet iteration order is unspecified, so listeners run in no fixed order. Adding or
        // removing a listener from inside a callback makes the iterator throw
        // ConcurrentModificationException.
        for (AdOverlayConfigListener adOverlayConfigListener : mAdOverlayConfigListeners) {
            adOverlayConfigListener.onAdOverlayConfigChanged(overlayConfig);
        }
    }

    private void onTrackingConfigChanged(TrackingConfig trackingConfig) {
        for (TrackingConfigListener trackingConfigListener : mTrackingConfigListeners) {
            trackingConfigListener.onTrackingConfigChanged(trackingConfig);
        }
    }

    // Example: duration -1, minPosition 30000 and window 120000 give the window 30000 to 150000. A
    // known duration of 600000 gives 0 to 600000, and the reported minPosition is ignored.
    private void updateTimeline(int duration, int minPosition, int liveWindowDuration) {
        // A known duration starts the window at 0; otherwise it is derived from the live window.
        if (duration != -1) {
            minPosition = 0;
        } else {
            duration = minPosition + liveWindowDuration;
        }
        mTimeline.updatePlayableWindow(minPosition, duration);
    }

    /**
     * Adds given listener to internal listener collection for ad overlay callbacks.
     *
     * @param adOverlayConfigListener The ad overlay config listener to be added.
     * @return true if listener added successfully, false otherwise.
     * @see #removeAdOverlayConfigListener(AdOverlayConfigListener)
     * @see #removeAllAdOverlayConfigListeners()
     */
    public boolean addAdOverlayConfigListener(AdOverlayConfigListener adOverlayConfigListener) {
        Objects.requireNonNull(adOverlayConfigListener, "AdOverlayConfigListener must not be null");
        // Returns false when the listener is already registered, since each listener is held only
        // once.
        return mAdOverlayConfigListeners.add(adOverlayConfigListener);
    }

    /**
     * Adds given listener to internal listener collection for tracking callbacks.
     *
     * @param trackingConfigListener The tracking config listener to be added.
     * @return true if listener added successfully, false otherwise.
     * @see #removeTrackingConfigListener(TrackingConfigListener)
     * @see #removeAllTrackingConfigListeners()
     */
    public boolean addTrackingConfigListener(TrackingConfigListener trackingConfigListener) {
        Objects.requireNonNull(trackingConfigListener, "TrackingConfigListener must not be null");
        // Returns false for a duplicate, and a null listener throws.
        return mTrackingConfigListeners.add(trackingConfigListener);
    }

    /**
     * Removes given listener from internal listener collection for ad overlay callbacks.
     *
     * @param adOverlayConfigListener The ad overlay config listener to be removed.
     * @return true if listener removed successfully, false otherwise.
     */
    public boolean removeAdOverlayConfigListener(AdOverlayConfigListener adOverlayConfigListener) {
        Objects.requireNonNull(adOverlayConfigListener, "AdOverlayConfigListener must not be null");
        return mAdOverlayConfigListeners.remove(adOverlayConfigListener);
    }

    /**
     * Removes all listeners from internal listener collection for ad overlay callbacks.
     */
    public void removeAllAdOverlayConfigListeners() {
        mAdOverlayConfigListeners.clear();
    }

    /**
     * Removes all listeners from internal listener collection for tracking callbacks.
     */
    public void removeAllTrackingConfigListeners() {
        mTrackingConfigListeners.clear();
    }

    /**
     * Removes given listener from internal listener collection for tracking callbacks.
     *
     * @param trackingConfigListener The tracking config listener to be removed.
     * @return true if listener removed successfully, false otherwise.
     */
    public boolean removeTrackingConfigListener(TrackingConfigListener trackingConfigListener) {
        Objects.requireNonNull(trackingConfigListener, "TrackingConfigListener must not be null");
        return mTrackingConfigListeners.remove(trackingConfigListener);
    }
}
