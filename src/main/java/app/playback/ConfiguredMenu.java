package app.playback;

import cast.CastSessionState;

import ui.controls.ControlsVisibilityController;

/**
 * A base class for a menu that also holds a {@link CastSessionState}.
 */
public abstract class ConfiguredMenu extends MenuBase2 {

    /** Released along with this menu. */
    public CastSessionState settings;

    /**
     * A menu that also holds a {@link CastSessionState}.
     * @param controlsEvents player component passed to the base menu.
     * @param visibilityHost host that coordinates the visibility of the controls.
     * @param settings the state held by this menu.
     */
    public ConfiguredMenu(
            final com.longtailvideo.jwplayer.core.dispatch.ControlsEventDispatcher controlsEvents,
            final ControlsVisibilityController visibilityHost,
            final CastSessionState settings
    ) {
        super(controlsEvents, visibilityHost);
        // Held until release, which sets it to null.
        this.settings = settings;
    }

    /**
     * Reset state when this block is no longer needed.
     */
    @Override
    public void release() {
        super.release();
        // Cleared after the base release has run.
        this.settings = null;
    }
}
