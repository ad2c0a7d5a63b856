/*
 * Drops the activity's dialog reference when the dialog is cancelled, so the activity no longer
 * points at a dialog that has gone away.
 */
package app.ads.model;

import android.content.DialogInterface;

import nz.co.valralor.vod.ui.video.TvVideoPlayerActivity;

public final class DialogCancelListener implements DialogInterface.OnCancelListener {
    public final TvVideoPlayerActivity activity;

    public DialogCancelListener(TvVideoPlayerActivity tvVideoPlayerActivity) {
        this.activity = tvVideoPlayerActivity;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        this.activity.dialog = null;
    }
}
