/*
 * Updates the video player activity's views from one slice of player state, with the kind fixed at
 * construction choosing the slice. Each instance is an Rx consumer: accept casts its input to what
 * its kind expects and writes straight into the activity's public views and fields, so it has to
 * run on Android's main thread. Kinds 2 and 6 work on the same up next container: kind 6 fades it
 * in or out, and kind 2 empties the countdown ring whenever that container is not visible. Kind 4
 * fills either the up next panel or the recommended panel through showEpisode.
 */
package videoplayer;

import android.graphics.Point;
import android.text.format.DateUtils;
import android.util.Pair;
import android.view.View;

import java.util.concurrent.TimeUnit;

import app.ads.model.HideControlsAnimatorListener;
import app.ads.model.ShowControlsAnimatorListener;
import io.reactivex.rxjava3.functions.Consumer;
import nz.co.minonia.common.model.Episode;
import nz.co.minonia.common.model.EpisodeVideoModel;
import nz.co.minonia.common.model.MediaModel;
import nz.co.minonia.common.model.state.MediaState;
import nz.co.minonia.common.model.state.UpcomingVideo;
import nz.co.valralor.vod.App;
import nz.co.valralor.vod.ui.video.TvVideoPlayerActivity;
import nz.co.valralor.vod.ui.widget.ImageView;
import util.ViewUtils;

/**
 * Consumer whose behaviour is picked by kind: each kind shows one slice of the player's state.
 * Kinds 2 and 9 take a position, kinds 5 and 6 a state paired with the clock's time, the others a
 * MediaState.
 */
public final class PlayerStateConsumer implements Consumer<Object> {
    /**
     * Chooses the branch of accept. Kinds 0 to 8 have their own cases, and any other value falls
     * to default, which expects an Integer of seconds.
     */
    public final int kind;
    public final TvVideoPlayerActivity activity;

    public PlayerStateConsumer(TvVideoPlayerActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void accept(Object obj) {
        TvVideoPlayerActivity activity = this.activity;
        switch (kind) {
            case 0: {
                // Learn more shows while the playing ad has a page to open.
                String url = TvVideoPlayerActivity.adClickthroughUrl((MediaState) obj);
                // An empty clickthrough URL counts as none, so the button hides for it too.
                ViewUtils.setVisible(url != null && !url.isEmpty(), activity.learnMoreView);
                return;
            }
            case 1:
                ViewUtils.setVisible(((MediaState) obj).isLoading(), activity.spinner);
                return;
            case 2: {
                // The up next ring closes as the last stretch of the content runs out.
                long positionMs = (Long) obj;
                MediaState state = activity.store.getMediaState();
                long remainingMs = state.durationMs() - positionMs;
                // A negative position, a zero or unknown duration, or a hidden container resets
                // the ring to empty instead of computing a fill.
                if (positionMs < 0 || state.durationMs() <= 0
                        || activity.upNextContainer.getVisibility() != View.VISIBLE) {
                    activity.upNextCountdown.setProgress(0);
                    return;
                }
                int max = activity.upNextCountdown.getMaxProgress();
                // Elapsed is how far into the auto-play window the content has got. It is negative
                // while more than the window remains and grows to the window's length at the end.
                long elapsed = MediaState.COMING_UP_AUTO_PLAY_MILLS - remainingMs;
                // The fill is scaled to the ring's maximum and clamped to 0..max, with the product
                // taken in long. Example: if the window were 10000 ms, with 4000 ms remaining and
                // max 100, elapsed is 6000 and the progress is 60.
                activity.upNextCountdown.setProgress(
                        (int) Math.max(0, Math.min(max, elapsed * max / MediaState.COMING_UP_AUTO_PLAY_MILLS)));
                return;
            }
            case 3:
                // A new media is on its way: the player starts it once its video is set.
                activity.videoChanging = ((MediaState) obj).currentPlayingModelId() != null;
                return;
            case 4: {
                // A null upcoming video leaves both next and recommended null, which hides both
                // panels.
                UpcomingVideo upcoming = ((MediaState) obj).upcomingVideo();
                Episode next = upcoming == null ? null : upcoming.nextEpisode();
                Episode recommended = upcoming == null ? null : upcoming.recommendedEpisode();
                ViewUtils.setVisible(next != null, activity.upNextGroup);
                // The next episode wins: the recommended panel shows only when there is no next
                // episode.
                ViewUtils.setVisible(next == null && recommended != null, activity.recommendedGroup);
                if (next != null) {
                    showEpisode(next, activity.upNextImage, activity.upNextEpisodeTitle,
                            activity.upNextEpisodeClassification, activity.upNextEpisodeDuration,
                            activity.upNextShowName, activity.upNextSynopsis);
                } else if (recommended != null) {
                    showEpisode(recommended, activity.recommendedImage, activity.recommendedEpisodeTitle,
                            activity.recommendedEpisodeClassification, activity.recommendedEpisodeDuration,
                            activity.recommendedShowName, activity.recommendedSynopsis);
                }
                return;
            }
            case 5: {
                // Reported once when the stream reaches its last stretch.
                Pair<MediaState, Long> pair = (Pair<MediaState, Long>) obj;
                MediaModel media = pair.first.currentPlayingMedia();
                // trackStreamCompletedEvent decides from the state and the paired clock time
                // whether to report. Only episode media is reported, with the position at that
                // time.
                if (pair.first.trackStreamCompletedEvent(pair.second) && media instanceof EpisodeVideoModel) {
                    App.getInstance().tracker().onProgress((EpisodeVideoModel) media,
                            pair.first.positionAt(pair.second), true);
                }
                return;
            }
            case 6: {
                Pair<MediaState, Long> pair = (Pair<MediaState, Long>) obj;
                boolean show = pair.first.showRecommendedVideo(pair.second);
                View container = activity.upNextContainer;
                // The container fades in only on a change from hidden to shown, and out only from
                // shown to hidden, so a repeated state does not restart the animation.
                if (show && container.getVisibility() != View.VISIBLE) {
                    activity.showControls();
                    // Alpha starts at 0 so that the fade in begins from invisible, after the
                    // controls are shown.
                    container.setAlpha(0f);
                    container.animate().alpha(1f).setListener(new ShowControlsAnimatorListener(activity)).start();
                } else if (!show && container.getVisibility() == View.VISIBLE) {
                    container.animate().alpha(0f).setListener(new HideControlsAnimatorListener(activity)).start();
                }
                return;
            }
            case 7: {
                MediaModel media = ((MediaState) obj).currentPlayingMedia();
                Episode episode = media.episode();
                // Episode media shows the show title with the media name on the second line. Other
                // media shows its own name as the title and clears the second line.
                activity.titleText.setText(episode != null ? episode.showTitle : media.name());
                activity.episodeSeasonText.setText(episode != null ? media.name() : null);
                return;
            }
            case 8: {
                // The duration is truncated to whole seconds, and the seek bar works in seconds
                // too. For example, 125500 ms gives 125, which shows as 02:05.
                long seconds = TimeUnit.MILLISECONDS.toSeconds(((MediaState) obj).durationMs());
                activity.seekBar.setMaxProgress((int) seconds);
                activity.durationText.setText(DateUtils.formatElapsedTime(seconds));
                return;
            }
            default: {
                // A negative position still reaches the seek bar, but its text is clamped to
                // 00:00.
                int seconds = (Integer) obj;
                activity.seekBar.setProgress(seconds);
                activity.currentPositionText.setText(DateUtils.formatElapsedTime(Math.max(0, seconds)));
            }
        }
    }

    /**
     * Fills one panel from an episode. The image loads at its layout params' size, and an episode
     * without images passes null to loadImage.
     */
    private static void showEpisode(Episode episode, ImageView image, android.widget.TextView title,
            android.widget.TextView classification, android.widget.TextView duration,
            android.widget.TextView showName, android.widget.TextView synopsis) {
        title.setText(episode.name);
        classification.setText(episode.getFullClassification());
        duration.setText(DateUtils.formatElapsedTime(TimeUnit.MILLISECONDS.toSeconds(episode.getDurationMills())));
        showName.setText(episode.showTitle);
        synopsis.setText(episode.synopsis);
        image.loadImage(episode.images != null ? episode.images.getVideoTile() : null,
                new Point(image.getLayoutParams().width, image.getLayoutParams().height));
    }
}
