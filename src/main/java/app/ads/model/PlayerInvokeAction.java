/*
 * A no-argument function whose mode, fixed at construction, selects the work. Modes 0 and 1 treat
 * the context as the player activity, seek to the pending position, show the controls and focus
 * rewind or forward respectively, returning Unit. Any other mode returns a Boolean instead, so
 * callers must expect either result type.
 */
package app.ads.model;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import android.content.ContextWrapper;

import app.config.UserSession;
import nz.co.valralor.vod.ui.video.TvVideoPlayerActivity;
import nz.co.minonia.common.model.AppParams;

public final class PlayerInvokeAction implements Function0<Object> {
    public final int mode;
    public final ContextWrapper context;

    public PlayerInvokeAction(ContextWrapper context, int mode) {
        this.mode = mode;
        this.context = context;
    }

    @Override
    public final Object invoke() {
        switch(this.mode) {
            case 0: {
                // The cast throws ClassCastException unless the context is the player activity.
                TvVideoPlayerActivity activity = (TvVideoPlayerActivity) this.context;
                activity.seekToPendingPosition();
                activity.showControlsTemporarily();
                activity.showControls();
                activity.rewindControl.requestFocus();
                return Unit.INSTANCE;
            }
            case 1: {
                TvVideoPlayerActivity activity = (TvVideoPlayerActivity) this.context;
                activity.seekToPendingPosition();
                activity.showControlsTemporarily();
                activity.forwardControl.requestFocus();
                activity.showControls();
                return Unit.INSTANCE;
            }
        }

        // Any other mode reports whether static tracking is enabled in the app parameters
        AppParams params = UserSession.appParams;
        // Missing app parameters count as false.
        return Boolean.valueOf(params != null && params.enableStaticTracking());
    }
}
