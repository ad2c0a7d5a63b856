/*
 * Reacts to the activity's store state and to player SDK events, with kind picking one of eight
 * handlers. Kinds 0 to 5 take MediaState values and drive the activity: finishing when nothing
 * plays, the cast poster, player visibility, the resume prompt, the error dialog and the control
 * set. Kind 6 forwards a position Integer into seekPositionSubject unless content is locked or a
 * seek is pending. Any other kind takes a Brightcove Event, updates player-side fields such as
 * timeline, caption state and preRollPlayed, and for many types builds a store event that is sent
 * through handleEvent at the end.
 */
package app.ads.model;

import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.brightcove.iab.vast.Ad;
import com.brightcove.iab.vast.Creative;
import com.brightcove.player.captioning.BrightcoveCaptionFormat;
import com.brightcove.player.event.Event;
import com.brightcove.ssai.ad.AdPod;
import com.brightcove.ssai.timeline.Timeline;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.common.base.MoreObjects;
import com.google.common.collect.ImmutableList;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.valralor.android.tv.R;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import app.dialog.MessageDialogFragment;
import errors.BrightcovePlaybackException;
import io.reactivex.rxjava3.functions.Consumer;
import network.NetworkUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import nz.co.valralor.vod.App;
import nz.co.valralor.vod.compose.components.ImageUrlsKt;
import nz.co.valralor.vod.ui.video.TvVideoPlayerActivity;
import nz.co.minonia.common.model.MediaModel;
import nz.co.minonia.common.model.state.BCAdPod;
import nz.co.minonia.common.model.state.MediaState;
import nz.co.minonia.common.model.state.PlaybackState;
import util.ViewUtils;

public final class PlayerEventConsumer implements Consumer<Object> {
    /**
     * Chooses the branch in accept; 0 to 6 have their own cases and every other value is treated
     * as a Brightcove event.
     */
    public final int kind;
    public final TvVideoPlayerActivity activity;

    public PlayerEventConsumer(TvVideoPlayerActivity activity, int i) {
        this.kind = i;
        this.activity = activity;
    }

    @Override
    public final void accept(Object obj) {
        Uri captionUri;
        ImmutableList.Builder builder;
        PlaybackState playbackState;
        nz.co.minonia.common.model.event.Event event;
        TvVideoPlayerActivity tvVideoPlayerActivity = this.activity;
        // i stays 0 and is only passed to Buffering; z becomes true in kind 5 when the stream is
        // live.
        int i = 0;
        boolean z = false;
        switch (this.kind) {
            case 0:
                MediaState mediaState = (MediaState) obj;
                int i2 = TvVideoPlayerActivity.defaultFlag;
                // Finishes the activity once the state has no current model id; a non-null id
                // leaves it running.
                if (mediaState.currentPlayingModelId() == null) {
                    tvVideoPlayerActivity.finish();
                    return;
                }
                return;
            case 1:
                MediaState mediaState2 = (MediaState) obj;
                int i3 = TvVideoPlayerActivity.defaultFlag;
                // Only while casting media that has a poster does it load the poster into the cast
                // background, show it and hide the player; every other case clears any Glide load
                // on that view and shows the player again.
                if (mediaState2.isCasting()) {
                    MediaModel currentPlayingMedia = mediaState2.currentPlayingMedia();
                    if (currentPlayingMedia != null) {
                        Uri posterImage = currentPlayingMedia.posterImage();
                        if (posterImage != null) {
                            DisplayMetrics displayMetrics = tvVideoPlayerActivity.getResources().getDisplayMetrics();
                            RequestManager requestManager = Glide.with(tvVideoPlayerActivity.castBackgroundImage);
                            String posterUrl = posterImage.toString();
                            // The poster is requested at the display's pixel width, e.g. 1920 on a
                            // 1920x1080 screen.
                            String sizedPosterUrl = ImageUrlsKt.sizedImageUrl(posterUrl, displayMetrics.widthPixels, -1, null);
                            requestManager.asDrawable().load(sizedPosterUrl).into(tvVideoPlayerActivity.castBackgroundImage);
                            // 0 is View.VISIBLE and 8 is View.GONE.
                            tvVideoPlayerActivity.castBackgroundImage.setVisibility(0);
                            tvVideoPlayerActivity.playerView.setVisibility(8);
                            return;
                        }
                    }
                }
                RequestManager clearingRequestManager = Glide.with(tvVideoPlayerActivity.castBackgroundImage);
                ImageView castBackgroundImage = tvVideoPlayerActivity.castBackgroundImage;
                clearingRequestManager.clear(castBackgroundImage);
                tvVideoPlayerActivity.castBackgroundImage.setVisibility(8);
                tvVideoPlayerActivity.playerView.setVisibility(0);
                return;
            case 2:
                MediaState mediaState3 = (MediaState) obj;
                int i4 = TvVideoPlayerActivity.defaultFlag;
                // Shows the player view only when not casting.
                ViewUtils.setVisible(!mediaState3.isCasting(), tvVideoPlayerActivity.playerView);
                return;
            case 3:
                MediaState mediaState4 = (MediaState) obj;
                int i5 = TvVideoPlayerActivity.defaultFlag;
                FragmentManager fragmentManager = tvVideoPlayerActivity.getFragmentManager();
                // The tag lets each state emission find a prompt already showing, so
                // ConfirmingResume repeated over several emissions adds only one dialog.
                Fragment fragmentFindFragmentByTag = fragmentManager.findFragmentByTag("pending_resume_dialog");
                if (mediaState4.playbackState() == PlaybackState.ConfirmingResume.INSTANCE) {
                    if (fragmentFindFragmentByTag == null) {
                        Bundle bundle = new Bundle();
                        bundle.putString("argMessage", tvVideoPlayerActivity.getString(R.string.confirmResume_title));
                        bundle.putString("argButtonPositive", tvVideoPlayerActivity.getString(R.string.confirmResume_positive));
                        bundle.putString("argButtonNegative", tvVideoPlayerActivity.getString(R.string.confirmResume_negative));
                        // Not cancelable, so the prompt only closes through its buttons or the
                        // dismiss below.
                        bundle.putBoolean("argIsCancelable", false);
                        FragmentManager fragmentManager2 = tvVideoPlayerActivity.getFragmentManager();
                        MessageDialogFragment messageDialogFragment = new MessageDialogFragment();
                        messageDialogFragment.setArguments(bundle);
                        messageDialogFragment.show(fragmentManager2, "pending_resume_dialog");
                        // Runs the show transaction now, so the next emission's findFragmentByTag
                        // already sees the dialog instead of adding a second one.
                        tvVideoPlayerActivity.getFragmentManager().executePendingTransactions();
                        return;
                    }
                    return;
                }
                // Any state other than ConfirmingResume dismisses the prompt if it is showing; a
                // fragment of another type under the tag is left alone.
                if (fragmentFindFragmentByTag instanceof MessageDialogFragment) {
                    ((MessageDialogFragment) fragmentFindFragmentByTag).dismiss();
                    return;
                }
                return;
            case 4:
                MediaState mediaState5 = (MediaState) obj;
                int i6 = TvVideoPlayerActivity.defaultFlag;
                PlaybackState playbackStateA = mediaState5.playbackState();
                int childCount = tvVideoPlayerActivity.playerError.getChildCount();
                // Counts down from the last child, hiding every child of the error container
                // before the state is checked; with 3 children it hides indexes 2, 1 and 0, and
                // the fourth pass evaluates the state.
                while (true) {
                    childCount--;
                    if (childCount >= 0) {
                        tvVideoPlayerActivity.playerError.getChildAt(childCount).setVisibility(8);
                    } else if (playbackStateA instanceof PlaybackState.Error) {
                        Throwable error = ((PlaybackState.Error) playbackStateA).getError();
                        // Failures in crash reporting are swallowed so the error dialog still
                        // shows.
                        try {
                            FirebaseCrashlytics.getInstance().log("VideoPlayer error handling");
                            FirebaseCrashlytics.getInstance().recordException(error);
                        } catch (Exception unused) {
                        }
                        // The dialog gets a message and a single return-to-show button; no
                        // negative button is set.
                        Bundle bundle2 = new Bundle();
                        bundle2.putString("argMessage", tvVideoPlayerActivity.getString(R.string.video_not_available));
                        bundle2.putString("argButtonPositive", tvVideoPlayerActivity.getString(R.string.message_return_to_show));
                        FragmentManager fragmentManager3 = tvVideoPlayerActivity.getFragmentManager();
                        MessageDialogFragment messageDialogFragment2 = new MessageDialogFragment();
                        messageDialogFragment2.setArguments(bundle2);
                        messageDialogFragment2.show(fragmentManager3, "tag_error_unavilable");
                        return;
                    } else {
                        return;
                    }
                }
            case 5:
                MediaState mediaState6 = (MediaState) obj;
                int i7 = TvVideoPlayerActivity.defaultFlag;
                // isPlayingLive is a nullable Boolean, and null counts as not live.
                if (mediaState6.isPlayingLive() != null && mediaState6.isPlayingLive().booleanValue()) {
                    z = true;
                }
                tvVideoPlayerActivity.keyInputBlocked = mediaState6.isPlayingAd();
                // Play/pause shows only outside ads, live streams and error states; e.g. a live
                // stream with no ad hides it.
                boolean z2 = (tvVideoPlayerActivity.keyInputBlocked || z || (mediaState6.playbackState() instanceof PlaybackState.Error)) ? false : true;
                // Non-TV devices swap the ImageView's image while TV devices swap the focusable
                // background; both show the play icon when paused and the pause icon otherwise.
                if (!App.instance.isTvDevice()) {
                    ViewUtils.setVisible(z2, tvVideoPlayerActivity.playPauseControl);
                    ((ImageView) tvVideoPlayerActivity.playPauseControl).setImageResource(mediaState6.playbackState() != PlaybackState.Paused.INSTANCE ? R.drawable.player_btn_pause_enabled : R.drawable.player_btn_play_enabled);
                } else {
                    tvVideoPlayerActivity.playPauseControl.setBackgroundResource(mediaState6.playbackState() == PlaybackState.Paused.INSTANCE ? R.drawable.focus_navigatable_play_video : R.drawable.focus_navigatable_pause);
                    ViewUtils.setVisible(z2, tvVideoPlayerActivity.playPauseControl);
                }
                ViewUtils.setVisible(!mediaState6.isPlayingAd(), tvVideoPlayerActivity.rewindControl);
                // Forward and captions controls hide during ads and while the overlay is locked,
                // whereas rewind hides only during ads.
                ViewUtils.setVisible((mediaState6.isPlayingAd() || tvVideoPlayerActivity.overlayLocked) ? false : true, tvVideoPlayerActivity.forwardControl, tvVideoPlayerActivity.ccView);
                if (!tvVideoPlayerActivity.keyInputBlocked && mediaState6.isPlayingAd()) {
                    tvVideoPlayerActivity.playPauseControl.requestFocus();
                }
                // The seek bar and time labels hide during ads and for live streams.
                ViewUtils.setVisible((mediaState6.isPlayingAd() || z) ? false : true, tvVideoPlayerActivity.seekBar, tvVideoPlayerActivity.currentPositionText, tvVideoPlayerActivity.durationText);
                return;
            case 6:
                Integer num = (Integer) obj;
                // Drops player positions while content is locked or a user seek is pending, so
                // they can't overwrite the position the user is stepping to.
                if (tvVideoPlayerActivity.contentLocked || tvVideoPlayerActivity.seekPending) {
                    return;
                }
                tvVideoPlayerActivity.seekPositionSubject.onNext(num);
                return;
            default:
                Event event2 = (Event) obj;
                int i8 = TvVideoPlayerActivity.defaultFlag;
                event2.getType();
                event2.getProperties();
                String type = event2.getType();
                // Types not listed return without sending anything; cases that break fall through
                // to the single handleEvent call at the end.
                switch (type) {
                    case "bufferedUpdate":
                        // Scales the buffer percentage to the seek bar range; e.g. 40 percent of a
                        // max of 600 gives 240.
                        tvVideoPlayerActivity.seekBar.setSecondaryProgress((int) (tvVideoPlayerActivity.playerView.getBufferPercentage() / 100.0d * tvVideoPlayerActivity.seekBar.getMaxProgress()));
                        return;
                    case "bufferingCompleted":
                        // The end of buffering maps to Started only if the player is playing and
                        // pause wasn't pressed during the status change, otherwise to Paused.
                        playbackState = (tvVideoPlayerActivity.playerView.isPlaying() && !tvVideoPlayerActivity.didPressPauseOnStatusChange) ? PlaybackState.Started.INSTANCE : PlaybackState.Paused.INSTANCE;
                        event = new nz.co.minonia.common.model.event.Event.PlaybackStateChanged(playbackState, null, true);
                        break;
                    case "bufferingStarted":
                        playbackState = new PlaybackState.Buffering(i);
                        event = new nz.co.minonia.common.model.event.Event.PlaybackStateChanged(playbackState, null, true);
                        break;
                    case "captionsDialogOk":
                        // While a caption start is pending nothing is reset; otherwise the
                        // remembered caption uri and format are cleared.
                        if (tvVideoPlayerActivity.hasPendingStart) {
                            return;
                        }
                        tvVideoPlayerActivity.lastCaptionUri = null;
                        tvVideoPlayerActivity.lastCaptionFormat = null;
                        tvVideoPlayerActivity.hasPendingStart = false;
                        return;
                    case "captionsLanguages":
                        // A missing languages list becomes an empty one, so CaptionsAvailable
                        // always gets a non-null list.
                        List list = MoreObjects.firstNonNull((List) event2.properties.get("languages"), Collections.emptyList());
                        event = new nz.co.minonia.common.model.event.Event.CaptionsAvailable(list);
                        // A format remembered from an earlier selection is re-selected once
                        // languages arrive; the closedCaptionFallback flag marks this re-emit so
                        // the selectClosedCaptionTrack case leaves hasPendingStart false.
                        if (tvVideoPlayerActivity.lastCaptionFormat != null) {
                            HashMap<String, Object> map = new HashMap<>();
                            map.put("captionFormat", tvVideoPlayerActivity.lastCaptionFormat);
                            map.put("captionUri", tvVideoPlayerActivity.lastCaptionUri);
                            map.put("closedCaptionFallback", Boolean.TRUE);
                            tvVideoPlayerActivity.playerView.getEventEmitter().emit("selectClosedCaptionTrack", map);
                            tvVideoPlayerActivity.lastCaptionFormat = null;
                            tvVideoPlayerActivity.hasPendingStart = false;
                            break;
                        }
                        break;
                    case "didPause":
                        event = new nz.co.minonia.common.model.event.Event.PlaybackStateChanged(PlaybackState.Paused.INSTANCE, null, true);
                        break;
                    case "didPlay":
                        event = new nz.co.minonia.common.model.event.Event.PlaybackStateChanged(PlaybackState.Started.INSTANCE, null, true);
                        // Until preRollPlayed is set by a break starting at position 0, each play
                        // posts keyRunnable to run one second later.
                        if (!tvVideoPlayerActivity.preRollPlayed) {
                            tvVideoPlayerActivity.playerRoot.postDelayed(tvVideoPlayerActivity.keyRunnable, 1000L);
                            break;
                        }
                        break;
                    case "didSeekTo":
                        // Ads are enabled again after every completed seek.
                        tvVideoPlayerActivity.playerView.getPlaybackController().setAdsDisabled(false);
                        return;
                    case "didSetVideo":
                        // After a video change the newly set video starts automatically and the
                        // flag is cleared, so later didSetVideo events do nothing.
                        if (tvVideoPlayerActivity.videoChanging) {
                            tvVideoPlayerActivity.playerView.start();
                            tvVideoPlayerActivity.videoChanging = false;
                            return;
                        }
                        return;
                    case "error":
                        Object property = event2.getProperty("error");
                        // Only a Throwable under the error property becomes the cause; anything
                        // else gives a null cause.
                        BrightcovePlaybackException brightcovePlaybackException = new BrightcovePlaybackException(event2, (Throwable) (property instanceof Throwable ? property : null));
                        try {
                            FirebaseCrashlytics.getInstance().log("Brightcove playback error");
                            // Device and network details go up as their own exception ahead of the
                            // playback exception.
                            FirebaseCrashlytics.getInstance().recordException(new Exception("SDK version" + Build.VERSION.SDK_INT + "\n Device brand: " + Build.BRAND + "\n Device model" + Build.MODEL + "\n Network type" + NetworkUtils.getNetworkType(tvVideoPlayerActivity)));
                            FirebaseCrashlytics.getInstance().recordException(brightcovePlaybackException);
                        } catch (Exception unused2) {
                        }
                        // Only ExoPlayer playback exceptions reach the store as PlayerError; other
                        // SDK errors are only reported.
                        if (property instanceof ExoPlaybackException) {
                            event = new nz.co.minonia.common.model.event.Event.PlayerError(brightcovePlaybackException);
                            break;
                        } else {
                            return;
                        }
                    case "progress":
                        // Uses progressBarPlayheadPosition when present and not -1, otherwise
                        // playheadPosition.
                        int integerProperty = event2.properties.containsKey("progressBarPlayheadPosition") && event2.getIntegerProperty("progressBarPlayheadPosition") != -1 ? event2.getIntegerProperty("progressBarPlayheadPosition") : event2.getIntegerProperty("playheadPosition");
                        // Remove the duration of ad pods already reached from the stitched playhead position
                        int i9 = 0;
                        // Adds the duration of every pod starting at or before the playhead; e.g.
                        // playhead 100000 with a 30000-long pod at 0 and another at 200000 removes
                        // 30000 and reports 70000. Without a timeline nothing is removed.
                        for (int i10 = 0; tvVideoPlayerActivity.timeline != null && i10 < tvVideoPlayerActivity.timeline.getAdPods().size(); i10++) {
                            AdPod adPod = (AdPod) tvVideoPlayerActivity.timeline.getAdPods().get(i10);
                            if (integerProperty >= adPod.getAbsoluteStartPosition()) {
                                i9 += (int) adPod.getDuration();
                            }
                        }
                        // If the sum exceeds the playhead nothing is removed, so no negative
                        // position is reported; e.g. playhead 10 inside a 30-long pre-roll reports
                        // 10.
                        if (integerProperty - i9 < 0) {
                            i9 = 0;
                        }
                        event = new nz.co.minonia.common.model.event.Event.PositionChanged(integerProperty - i9);
                        // Keeps the same ad-free position the store receives.
                        tvVideoPlayerActivity.pendingSeekPosition = integerProperty - i9;
                        break;
                    case "selectClosedCaptionTrack":
                        // A normal selection sets hasPendingStart, while the captionsLanguages
                        // re-emit carries closedCaptionFallback true and clears it.
                        tvVideoPlayerActivity.hasPendingStart = !(event2.getProperties().containsKey("closedCaptionFallback") && ((Boolean) event2.properties.get("closedCaptionFallback")).booleanValue());
                        BrightcoveCaptionFormat brightcoveCaptionFormat = (BrightcoveCaptionFormat) event2.properties.get("captionFormat");
                        // Stored even when null, so captionsLanguages re-selects only after a
                        // non-null choice.
                        tvVideoPlayerActivity.lastCaptionFormat = brightcoveCaptionFormat;
                        // Both branches save the caption state and lift the caption view by 5
                        // percent of the video height, e.g. 54 px for a 1080-high video; only a
                        // non-null format keeps its uri.
                        if (brightcoveCaptionFormat != null) {
                            captionUri = (Uri) event2.properties.get("captionUri");
                            tvVideoPlayerActivity.lastCaptionUri = captionUri;
                            tvVideoPlayerActivity.playerView.getClosedCaptioningController().saveClosedCaptioningState(true);
                            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) tvVideoPlayerActivity.playerView.getClosedCaptioningView().getLayoutParams();
                            layoutParams.bottomMargin = (int) (tvVideoPlayerActivity.playerView.getVideoHeight() * 0.05f);
                            tvVideoPlayerActivity.playerView.getClosedCaptioningView().setLayoutParams(layoutParams);
                            tvVideoPlayerActivity.playerView.getClosedCaptioningView().requestLayout();
                            return;
                        }
                        captionUri = null;
                        tvVideoPlayerActivity.lastCaptionUri = captionUri;
                        tvVideoPlayerActivity.playerView.getClosedCaptioningController().saveClosedCaptioningState(true);
                        FrameLayout.LayoutParams layoutParams2 = (FrameLayout.LayoutParams) tvVideoPlayerActivity.playerView.getClosedCaptioningView().getLayoutParams();
                        layoutParams2.bottomMargin = (int) (tvVideoPlayerActivity.playerView.getVideoHeight() * 0.05f);
                        tvVideoPlayerActivity.playerView.getClosedCaptioningView().setLayoutParams(layoutParams2);
                        tvVideoPlayerActivity.playerView.getClosedCaptioningView().requestLayout();
                        return;
                    case "startAd":
                        Ad adData = (Ad) event2.getProperty("vastAd");
                        // Ads without a VAST ad or ad id send nothing.
                        if (adData == null || adData.getId() == null) {
                            return;
                        }
                        // Only the first creative is used; without one, the creative id and
                        // duration go out as empty strings.
                        Creative creative = adData.getInLine().getCreatives().isEmpty() ? null : (Creative) adData.getInLine().getCreatives().get(0);
                        event = new nz.co.minonia.common.model.event.Event.AdStarted(adData.getId(), null, creative != null ? creative.getId() : "", creative != null ? creative.getLinear().getDuration() : "", adData.getInLine().getAdTitle(), adData.getInLine().getAdSystem());
                        // Title and episode texts are hidden while the ad plays.
                        ViewUtils.setVisible(false, tvVideoPlayerActivity.titleText, tvVideoPlayerActivity.episodeSeasonText, tvVideoPlayerActivity.episodeHeader);
                        break;
                    case "adBreakStarted":
                        // Layout is requested before the null check, so it happens even when no
                        // pod is attached.
                        tvVideoPlayerActivity.playerView.requestLayout();
                        AdPod adPod2 = (AdPod) event2.getProperty("adPod");
                        if (adPod2 == null) {
                            return;
                        }
                        long relativeStartPosition = adPod2.getRelativeStartPosition();
                        int size = adPod2.getAdBreakList().size();
                        long duration = adPod2.getDuration();
                        nz.co.minonia.common.model.event.Event.AdBreakStarted adBreakStarted = new nz.co.minonia.common.model.event.Event.AdBreakStarted(relativeStartPosition, size, true, duration);
                        // stitchedPosition must be present as an Integer; a break at position 0
                        // sets preRollPlayed, which stops later plays from posting keyRunnable.
                        int iIntValue = ((Integer) event2.getProperty("stitchedPosition")).intValue();
                        if (!tvVideoPlayerActivity.preRollPlayed && iIntValue == 0) {
                            tvVideoPlayerActivity.preRollPlayed = true;
                        }
                        ViewUtils.setVisible(true, tvVideoPlayerActivity.adIndicator, tvVideoPlayerActivity.adBadge);
                        event = adBreakStarted;
                        break;
                    case "adBreakCompleted":
                        event = nz.co.minonia.common.model.event.Event.AdBreakCompleted.INSTANCE;
                        ViewUtils.setVisible(false, tvVideoPlayerActivity.adIndicator, tvVideoPlayerActivity.adBadge);
                        // Controls are hidden three seconds after the break ends.
                        tvVideoPlayerActivity.playerRoot.postDelayed(tvVideoPlayerActivity.hideControlsRunnable, 3000L);
                        break;
                    case "endAd":
                        event = nz.co.minonia.common.model.event.Event.AdCompleted.INSTANCE;
                        break;
                    case "adDataReady":
                        Timeline timeline = (Timeline) event2.getProperty("vmapTimeline");
                        // Stored even when null, which clears the pods the progress case
                        // subtracts.
                        tvVideoPlayerActivity.timeline = timeline;
                        if (timeline == null) {
                            return;
                        }
                        builder = ImmutableList.builder();
                        List<AdPod> adPods = timeline.getAdPods();
                        // Each pod's list index is passed to BCAdPod.create, with false as the
                        // last argument for every pod.
                        for (int i11 = 0; i11 < adPods.size(); i11++) {
                            AdPod adPod3 = adPods.get(i11);
                            builder.add(BCAdPod.create(adPod3.getRelativeStartPosition(), adPod3.getAbsoluteStartPosition(), adPod3.getAbsoluteEndPosition(), adPod3.getDuration(), i11, false));
                        }
                        event = new nz.co.minonia.common.model.event.Event.CuePointLoaded(builder.build());
                        break;
                    case "completed":
                        event = nz.co.minonia.common.model.event.Event.PlaybackEnd.INSTANCE;
                        break;
                    default:
                        return;
                }
                // Sends the event built by whichever case broke out of the switch.
                tvVideoPlayerActivity.store.handleEvent(event);
                return;
        }
    }
}
