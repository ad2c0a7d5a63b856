package ui.controls;

import androidx.lifecycle.MutableLiveData;

import player.PlayerUiElement;

/**
 * Stand-in for the player SDK's interface of the blocks of its own controls (merged by its
 * shrinker): the calls the controls make on a block, each of which a block may leave alone.
 */
public interface MenuItem {
    /** The UI element the block stands for. */
    default PlayerUiElement getPlacement() {
        return null;
    }

    /** Whether the block is shown, as its view observes it. */
    default MutableLiveData<Boolean> getViewModelStore() {
        return null;
    }

    /** Another block (the cast menu) takes the screen. */
    default void setSuppressed(boolean suppressed) {
    }

    /** The settings menu opens or closes. */
    default void setActive(boolean active) {
    }
}
