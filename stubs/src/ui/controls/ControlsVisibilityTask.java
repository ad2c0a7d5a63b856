package ui.controls;

import app.playback.ControlsMenuBase;

/** Stand-in for the player SDK's task that shows or hides one of its menus. */
public final class ControlsVisibilityTask implements Runnable {
    private final ControlsMenuBase menu;
    private final boolean visible;

    public ControlsVisibilityTask(ControlsMenuBase menu, boolean visible) {
        this.menu = menu;
        this.visible = visible;
    }

    @Override
    public void run() {
        menu.setVisible(visible);
    }
}
