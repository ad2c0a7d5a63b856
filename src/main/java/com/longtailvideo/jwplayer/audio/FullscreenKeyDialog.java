package com.longtailvideo.jwplayer.audio;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * Fullscreen dialog that cannot be cancelled and passes its key events on to the given Activity.
 *
 * @see Activity#dispatchKeyEvent(KeyEvent)
 */
public final class FullscreenKeyDialog extends Dialog implements DialogInterface.OnKeyListener {

    private Activity activity;

    public FullscreenKeyDialog(Activity activity, Context context) {
        super(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        this.activity = activity;

        // The back key cannot dismiss the dialog, so it stays until it is closed in code.
        setCancelable(false);
        setOnKeyListener(this);
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Returning the activity's result marks the key as consumed when the activity handled it,
        // so the dialog does not act on it too.
        return activity.dispatchKeyEvent(event);
    }
}
