/*
 * Menu built on ConfiguredMenu that also acts as a MenuItem and listens to the host2 controller's
 * visibility. attach adds it to host2's visibilityListeners and detach removes it. Its own
 * visibility runs opposite to host2's: onHidden asks to show it and onVisible hides it.
 */
package app.playback;

import androidx.annotation.NonNull;

import cast.CastSessionState;
import player.config.PlayerConfig;
import ui.controls.ControlsVisibilityController;
import ui.controls.MenuItem;

public abstract class MenuBase extends ConfiguredMenu
        implements ControlsVisibilityController.VisibilityListener, MenuItem
{
    public ControlsVisibilityController host2;
    public boolean suppressed = false;

    public MenuBase(com.longtailvideo.jwplayer.core.dispatch.ControlsEventDispatcher controlsEventDispatcher,
             ControlsVisibilityController menuItems,
             CastSessionState castSessionState,
             ControlsVisibilityController self
    ) {
        super(controlsEventDispatcher, menuItems, castSessionState);
        host2 = self;
    }

    @Override
    public void attach(@NonNull PlayerConfig values) {
        super.attach(values);
        host2.visibilityListeners.add(this);
    }

    /**
     * Keeps the menu hidden while it is suppressed.
     */
    @Override
    public void setVisible(Boolean isVisible) {
        // While suppressed, even setVisible(true) passes false; isVisible must not be null, since
        // it is unboxed here.
        super.setVisible(isVisible && !suppressed);
    }

    @Override
    public void detach() {
        super.detach();
        host2.visibilityListeners.remove(this);
    }

    @Override
    public void release() {
        super.release();
        host2 = null;
    }

// MenuItem

    @Override
    public void setSuppressed(boolean suppressed) {
        // Only stores the flag; visibility changes on the next setVisible call, such as from
        // onHidden.
        this.suppressed = suppressed;
    }

// VisibilityListener

    @Override
    public final void onHidden() {
        setVisible(true);
    }

    @Override
    public final void onVisible() {
        setVisible(false);
    }
}
