/*
 * Folds each new media state into the running progress-tracking state and decides whether a
 * progress update for an episode should be published. It is used as a scan accumulator: it
 * receives the previous accumulated state, which carries the previous media state, and returns a
 * new one built through toBuilder, so unchanged flags carry over. Updates are recorded when the
 * playing model changes, when the local player detaches or the media disappears mid-playback, when
 * a mid-roll ad begins, and near the episode's end. Otherwise the update field is cleared or left
 * null.
 */
package app.playback2;

import androidx.core.util.ObjectsCompat;

import io.reactivex.rxjava3.functions.BiFunction;

import app.playback2.ProgressUpdateStateValue.ProgressUpdateStateValueBuilder;
import app.playback2.ProgressUpdates.ProgressUpdate;
import app.playback2.ProgressUpdates.ProgressUpdateState;

import nz.co.minonia.common.model.EpisodeVideoModel;
import nz.co.minonia.common.model.event.Event;
import nz.co.minonia.common.model.state.BCAdPod;
import nz.co.minonia.common.model.state.MediaState;
import nz.co.minonia.common.model.state.PlaybackState;

public final class ProgressUpdateReducer implements BiFunction<ProgressUpdateState, MediaState, ProgressUpdateState> {

    public final ProgressUpdates playbackTracker;

    public ProgressUpdateReducer(ProgressUpdates playbackTracker) {
        this.playbackTracker = playbackTracker;
    }

    @Override
    public ProgressUpdateState apply(ProgressUpdateState progressUpdateState, MediaState currentState) {
        MediaState lastState = progressUpdateState.getMediaState();
        ProgressUpdateState newState;
        // Reached right after INITIAL_STATE, including after the full reset further down. It just
        // remembers the state, with no update and watched content off.
        if (lastState == null) {
            ProgressUpdateStateValueBuilder builder = progressUpdateState.toBuilder();
            builder.mediaState = currentState;
            builder.lastProgressUpdate = null;
            builder.setWatchedContent(false);
            newState = builder.build();
        } else if (currentState.isCasting()) {
            ProgressUpdateStateValueBuilder builder = progressUpdateState.toBuilder();
            builder.lastProgressUpdate = null;
            builder.mediaState = currentState;
            newState = builder.build();
        } else if (!ObjectsCompat.equals(lastState.currentPlayingModelId(), currentState.currentPlayingModelId()) &&
                !progressUpdateState.isSkippingBetweenUnwatchedCuepoints() &&
                lastState.isVoD() &&
                (progressUpdateState.isWatchedContent() ||
                        !lastState.isPlayingAd())) {

            ProgressUpdateStateValueBuilder builder = progressUpdateState.toBuilder();
            builder.lastProgressUpdate = new ProgressUpdateValue((EpisodeVideoModel) lastState.currentPlayingMedia(), lastState.relativePositionMs());
            builder.mediaState = currentState;
            builder.setWatchedContent(false);
            newState = builder.build();
        } else if (!ObjectsCompat.equals(lastState.currentPlayingModelId(), currentState.currentPlayingModelId())) {

            ProgressUpdateStateValueBuilder builder = progressUpdateState.toBuilder();
            builder.lastProgressUpdate = null;
            builder.skippingBetweenUnwatchedCuepoints = Boolean.FALSE;
            builder.mediaState = currentState;
            newState = builder.build();
        } else {
            // && binds tighter than ||. Because the ids are equal in this branch, the whole test
            // holds whenever the id is non-null.
            if (currentState.currentPlayingModelId() != null &&
                    currentState.currentPlayingMedia() != null ||
                    lastState.currentPlayingModelId() != null) {
                // The local player detached during started or paused VoD, with no ad break and no
                // pending resume. The current media is saved at its computed position and content
                // is marked watched.
                if (!currentState.hasPendingResume() &&
                        currentState.currentAdBreak() == null &&
                        lastState.isVoD() &&
                        (lastState.playbackState() == PlaybackState.Started.INSTANCE || lastState.playbackState() == PlaybackState.Paused.INSTANCE) &&
                        currentState.currentPlayingMedia() != null &&
                        currentState.triggeredEvent() instanceof Event.LocalPlayerDetached) {


                    ProgressUpdateStateValueBuilder builder = progressUpdateState.toBuilder();
                    builder.mediaState = currentState;
                    builder.skippingBetweenUnwatchedCuepoints = Boolean.FALSE;
                    builder.lastProgressUpdate = new ProgressUpdateValue((EpisodeVideoModel) currentState.currentPlayingMedia(), currentState.calculateCurrentPositionMs());
                    builder.setWatchedContent(true);
                    newState = builder.build();
                } else if (!currentState.hasPendingResume() &&
                        currentState.currentAdBreak() == null &&
                        lastState.isVoD() &&
                        (lastState.playbackState() == PlaybackState.Started.INSTANCE ||
                                lastState.playbackState() == PlaybackState.Paused.INSTANCE) &&
                        currentState.currentPlayingMedia() == null) {


                    ProgressUpdateStateValueBuilder builder = progressUpdateState.toBuilder();
                    builder.mediaState = currentState;
                    builder.skippingBetweenUnwatchedCuepoints = Boolean.FALSE;
                    builder.lastProgressUpdate = new ProgressUpdateValue((EpisodeVideoModel) lastState.currentPlayingMedia(), lastState.calculateCurrentPositionMs());
                    builder.setWatchedContent(true);
                    newState = builder.build();
                } else if (!progressUpdateState.isWatchedContent() &&
                        !currentState.isPlayingAd() &&
                        currentState.playbackState() == PlaybackState.Started.INSTANCE &&
                        currentState.calculateCurrentPositionMs() >= 1000 &&
                        currentState.isVoD()) {
                    ProgressUpdateStateValueBuilder builder = progressUpdateState.toBuilder();
                    builder.mediaState = currentState;
                    builder.lastProgressUpdate = null;
                    builder.setWatchedContent(true);
                    builder.skippingBetweenUnwatchedCuepoints = Boolean.FALSE;
                    newState = builder.build();
                } else if (currentState.isVoD() && !lastState.isPlayingAd() && currentState.playingAdOtherThanPreRoll()) {
                    int index = currentState.currentAdBreak() != null && currentState.currentAdBreak().adBreakIndex() != null
                            ? currentState.currentAdBreak().adBreakIndex()
                            : 0;

                    ProgressUpdateStateValueBuilder builder = progressUpdateState.toBuilder();
                    builder.mediaState = currentState;
                    builder.skippingBetweenUnwatchedCuepoints = Boolean.FALSE;
                    builder.lastProgressUpdate = new ProgressUpdateValue(((EpisodeVideoModel) currentState.currentPlayingMedia()),
                            ((BCAdPod) currentState.cuePoints().get(index)).relativeStartPosition() + 1000);
                    builder.setWatchedContent(false);
                    newState = builder.build();
                } else {
                    {
                        // The media state derives the target from the previous and current
                        // relative positions. The update is null when there is no current media.
                        long targetCurrentTime = currentState.calculateTargetPositionWithAdsEnabled(lastState.relativePositionMs(), currentState.relativePositionMs());
                        ProgressUpdate newlastProgressUpdate = currentState.currentPlayingMedia() == null
                                ? null
                                : new ProgressUpdateValue((EpisodeVideoModel) currentState.currentPlayingMedia(), targetCurrentTime);

                        // Only kept once the position is within the last 500 ms of the episode
                        if (newlastProgressUpdate != null && !(((EpisodeVideoModel) newlastProgressUpdate.getEpisode()).episode().getDurationMills() >
                                0 && newlastProgressUpdate.getPositionMillis() >= (((EpisodeVideoModel) newlastProgressUpdate.getEpisode())
                                .episode().getDurationMills() - 500))) {

                            // For example, with a 1800000 ms duration, 1799600 is kept and 1799000
                            // is dropped. A zero or negative duration drops every update.
                            newlastProgressUpdate = null;
                        }

                        // The watched and skipping flags carry over unchanged.
                        ProgressUpdateStateValueBuilder builder = progressUpdateState.toBuilder();
                        builder.lastProgressUpdate = newlastProgressUpdate;
                        builder.mediaState = currentState;
                        newState = builder.build();
                    }
                }
            } else {
                // With no id on either state, the state is reset fully. INITIAL_STATE has no media
                // state, so the next call takes the first branch.
                newState = ProgressUpdateState.INITIAL_STATE;
            }
        }

        return newState;
    }

}
