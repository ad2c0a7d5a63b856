/*
 * Drops the activity's dialog reference when the dialog is dismissed, so the activity no longer
 * holds a dialog that has already left the screen.
 */
package app.ads.model;

import android.content.DialogInterface;

import nz.co.valralor.vod.ui.video.TvVideoPlayerActivity;

public final class DialogDismissListener implements DialogInterface.OnDismissListener {
    public final TvVideoPlayerActivity activity;

    public DialogDismissListener(TvVideoPlayerActivity tvVideoPlayerActivity) {
        this.activity = tvVideoPlayerActivity;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        this.activity.dialog = null;
    }
}
