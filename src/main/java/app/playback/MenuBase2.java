package app.playback;

import ui.controls.VisibilityHost;
import ui.controls.ControlsVisibilityController;

/**
 * A base class for a menu that supports communication with
 * a {@link ControlsVisibilityController} and release.
 */
public abstract class MenuBase2 extends ControlsMenuBase {
    // set to null upon release
    public VisibilityHost host;

    /**
     * A menu that supports communication with
     * a {@link ControlsVisibilityController} and release.
     * @param inputEvents player component passed to the base menu.
     * @param visibilityHost host that coordinates the visibility of the controls.
     */
    public MenuBase2(final com.longtailvideo.jwplayer.core.dispatch.ControlsEventDispatcher inputEvents, final ControlsVisibilityController visibilityHost) {
        super(inputEvents);
        // Stored as a VisibilityHost, but closeHost casts it back to ControlsVisibilityController,
        // so it must stay that type until release.
        this.host = visibilityHost;
    }

    /**
     * Reset state when this block is no longer needed.
     */
    @Override
    public void release() {
        super.release();
        // Cleared on release, after which closeHost must not be called.
        this.host = null;
    }

    /**
     * Asks the {@link MenuBase2#host} to schedule hiding the controls.
     */
    public final void closeHost() {
        ((ControlsVisibilityController) host).scheduleHide();
    }
}
