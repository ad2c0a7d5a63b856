/*
 * Handles clicks for several player buttons, and the action code fixed at construction chooses
 * what a click does. Action 0 sends a StartNext event to the activity's store, 1 opens the current
 * ad's clickthrough URL, 2 only calls showControlsTemporarily, and any other value opens caption
 * selection. Caption selection runs only when the activity has no dialog set. While casting it
 * builds a local list dialog; otherwise it hands off to the player view's closed captioning
 * controller.
 */
package app.ads.model;

import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.google.common.collect.ImmutableCollection;
import com.google.common.collect.ImmutableList;
import com.valralor.android.tv.R;

import org.apache.commons.lang3.StringUtils;
import nz.co.valralor.vod.ui.video.TvVideoPlayerActivity;
import nz.co.minonia.common.model.event.Event;
import nz.co.minonia.common.model.state.Caption;
import nz.co.minonia.common.model.state.MediaState;

public final class PlaybackControlsClickListener implements View.OnClickListener {
    public final int action;
    public final TvVideoPlayerActivity activity;

    public PlaybackControlsClickListener(TvVideoPlayerActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch(this.action) {
            case 0: {
                Event.StartNext next = new Event.StartNext(true);
                this.activity.store.handleEvent(next);
                return;
            }
            case 1: {
                this.activity.showControlsTemporarily();
                String url = TvVideoPlayerActivity.adClickthroughUrl(this.activity.store.getMediaState());
                // A null or empty URL makes the click do nothing. Otherwise the URL opens through
                // a chooser with no title, so the user picks the app that views it.
                if (StringUtils.isNotEmpty(url)) {
                    Uri uri = Uri.parse(url);
                    this.activity.startActivity(Intent.createChooser(new Intent(Intent.ACTION_VIEW, uri), null));
                }
                return;
            }
            case 2: {
                this.activity.showControlsTemporarily();
                return;
            }
        }

        TvVideoPlayerActivity activity = this.activity;
        // While the activity's dialog field is set, further clicks open nothing.
        if (activity.dialog == null) {
            MediaState state = activity.store.getMediaState();
            // Saves on the activity whether an ad was playing when selection opened, taken from
            // the same state snapshot that builds the list.
            activity.adPlayingWhenCaptionsOpened = state.isPlayingAd();
            if (state.isCasting()) {
                // While casting, captions are chosen from a local dialog with the selected entry in bold
                SpannableStringBuilder noneItem = new SpannableStringBuilder(activity.getResources()
                        .getString(R.string.dialog_captions_none));
                ImmutableList.Builder<CharSequence> items = ImmutableList.builder();
                for (Caption caption : state.availableCaptions()) {
                    SpannableStringBuilder item = new SpannableStringBuilder(caption.label());
                    if (caption.id().equals(state.castSelectedCaptionId())) {
                        item.setSpan(new StyleSpan(Typeface.BOLD), 0, item.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    }
                    items.add(item);
                }
                // None is shown bold when the cast has no selected caption id, whether that id is
                // null or empty.
                if (StringUtils.isEmpty(state.castSelectedCaptionId())) {
                    noneItem.setSpan(new StyleSpan(Typeface.BOLD), 0, noneItem.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                }
                // None is appended after the captions, so with two captions the items are indexed
                // 0 and 1 for them and 2 for None. CaptionSelectListener receives the same state
                // the list was built from.
                ImmutableCollection<CharSequence> collection = items.add(noneItem).build();
                activity.dialog = new AlertDialog.Builder(activity)
                        .setTitle(activity.getString(R.string.dialog_captions_title))
                        .setItems(collection.toArray(new CharSequence[0]),
                                new CaptionSelectListener(activity, state))
                        .setOnCancelListener(new DialogCancelListener(activity))
                        .setOnDismissListener(new DialogDismissListener(activity))
                        .show();
            } else {
                activity.playerView.getClosedCaptioningController().showCaptionsDialog();
            }
        }
    }
}
