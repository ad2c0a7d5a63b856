package app.playback;

/**
 * Like SwitchObserver but ignores obj. Indices 0 and 1 recompute visibility, and any other index
 * marks loading and hides the menu.
 */
public final class ToggleObserver implements androidx.lifecycle.v_2 {
    public final int index;

    public final ControlsViewModel owner;

    public ToggleObserver(ControlsViewModel owner, int index) {
        this.index = index;
        this.owner = owner;
    }

    @Override
    @SuppressWarnings("WeakerAccess")
    public final void a(Object obj) {
        switch (this.index) {
            case 0:
                owner.updateVisibility();
                return;

            case 1:
                owner.updateVisibility();
                return;

            case 2:
                owner.loading.k(Boolean.TRUE);
                owner.setVisible(Boolean.FALSE);
                return;

            default:
                owner.loading.k(Boolean.TRUE);
                owner.setVisible(Boolean.FALSE);
        }
    }
}
