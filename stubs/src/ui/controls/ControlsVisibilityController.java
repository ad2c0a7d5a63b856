package ui.controls;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the player SDK's controller of its own controls' visibility (the views are not
 * rebuilt): a hide that is asked for runs after a delay unless the controls are pinned, and tells
 * its listeners that the controls are hidden.
 */
public class ControlsVisibilityController implements VisibilityHost {
    static final long HIDE_DELAY_MS = 5000L;

    public final List<VisibilityListener> visibilityListeners = new ArrayList<>();
    /** Whether the controls show while the player is idle. */
    public boolean visibleOnIdle = true;
    public boolean pinned;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable hide = this::hide;

    public void setPinned(boolean pinned) {
        this.pinned = pinned;
        handler.removeCallbacks(hide);
        if (!pinned) {
            scheduleHide();
        }
    }

    public void scheduleHide() {
        handler.removeCallbacks(hide);
        if (!pinned) {
            handler.postDelayed(hide, HIDE_DELAY_MS);
        }
    }

    private void hide() {
        for (VisibilityListener listener : new ArrayList<>(visibilityListeners)) {
            listener.onHidden();
        }
    }

    public interface VisibilityListener {
        void onHidden();

        void onVisible();
    }
}
