/*
 * Turns a choice in the cast caption dialog into a CastCaptionSelected event for the activity's
 * store, then dismisses the dialog. An index inside the media state's caption list selects that
 * caption's id, and any other index sends a null id.
 */
package app.ads.model;

import android.content.DialogInterface;

import nz.co.valralor.vod.ui.video.TvVideoPlayerActivity;
import nz.co.minonia.common.model.event.Event;
import nz.co.minonia.common.model.state.Caption;
import nz.co.minonia.common.model.state.MediaState;

public final class CaptionSelectListener implements DialogInterface.OnClickListener {
    public final TvVideoPlayerActivity activity;
    public final MediaState mediaState;

    public CaptionSelectListener(TvVideoPlayerActivity tvVideoPlayerActivity, MediaState mediaState) {
        this.activity = tvVideoPlayerActivity;
        this.mediaState = mediaState;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        int i2 = TvVideoPlayerActivity.defaultFlag;
        TvVideoPlayerActivity tvVideoPlayerActivity = this.activity;
        Event.CastCaptionSelected castCaptionSelected;
        // Negative indexes, like the negative DialogInterface button constants, and indexes past
        // the list end fall through to the null branch; e.g. with 2 captions, i = 2 sends null.
        if (i >= 0) {
            MediaState mediaState = this.mediaState;
            if (i < mediaState.availableCaptions().size()) {
                castCaptionSelected = new Event.CastCaptionSelected(((Caption) mediaState.availableCaptions().get(i)).id());
                tvVideoPlayerActivity.store.handleEvent(castCaptionSelected);
                dialogInterface.dismiss();
                return;
            }
        }
        castCaptionSelected = new Event.CastCaptionSelected(null);
        tvVideoPlayerActivity.store.handleEvent(castCaptionSelected);
        dialogInterface.dismiss();
    }
}
