package app.playback;

import java.util.ArrayList;
import java.util.List;

import androidx.lifecycle.MutableLiveData;

import player.config.PlayerConfig;

import player.PlayerUiElement;

import ui.controls.ControlsVisibilityController;
import ui.controls.MenuItem;

/**
 * A base class for a menu that supports overriding and a common
 * {@link SubmenuBase#attach(PlayerConfig)}.
 * @param <T> the type of data to display.
 */
public abstract class SubmenuBase<T> extends MenuBase2 implements MenuItem {
    /**
     * Subclasses publish their entries here, and the view observes it.
     */
    public final MutableLiveData<List<T>> items = new MutableLiveData<>();
    public final MutableLiveData<T> selectedItem = new MutableLiveData<>();
    /**
     * Subclasses may expose this field or their own field through getViewModelStore.
     */
    public final MutableLiveData<Boolean> visibility = new MutableLiveData<>();

    /**
     * The UI element this menu represents.
     */
    public final PlayerUiElement menuType;

    /**
     * A menu that supports overriding and a common
     * {@link SubmenuBase#attach(PlayerConfig)}.
     * @param inputEvents player component passed to the base menu.
     * @param menuType the UI element this menu represents.
     * @param visibilityHost host that coordinates the visibility of the controls.
     */
    public SubmenuBase(
            final com.longtailvideo.jwplayer.core.dispatch.ControlsEventDispatcher inputEvents,
            final PlayerUiElement menuType,
            final ControlsVisibilityController visibilityHost
    ) {
        super(inputEvents, visibilityHost);
        this.menuType = menuType;
    }

    /**
     * Ensure that the items array is valid upon menu initialization.
     * @param config the configuration to attach to, used by subclasses.
     */
    @Override
    public void attach(PlayerConfig config) {
        super.attach(config);
        // Each attach starts from an empty, non-null list. Subclasses that load entries must do so
        // after calling this.
        this.items.setValue(new ArrayList<>());
    }

    /**
     * @return the UI element this menu represents.
     */
    @Override
    public final PlayerUiElement getPlacement() {
        // Fixed at construction.
        return menuType;
    }
}
