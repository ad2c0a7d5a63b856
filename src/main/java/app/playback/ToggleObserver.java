/*
 * Relays submenu LiveData changes to ControlsViewModel by index: 0 and 1 recompute submenu
 * visibility, while 2 and any other index ignore the value, mark loading and close the panel.
 */
package app.playback;

public final class ToggleObserver implements androidx.lifecycle.Observer {
    public final int index;

    public final ControlsViewModel owner;

    public ToggleObserver(ControlsViewModel owner, int index) {
        this.index = index;
        this.owner = owner;
    }

    @Override
    @SuppressWarnings("WeakerAccess")
    public final void onChanged(Object obj) {
        switch (this.index) {
            case 0:
                owner.updateVisibility();
                return;

            case 1:
                owner.updateVisibility();
                return;

            case 2:
                // The changed value is ignored; only the fact that the selection changed matters
                // here.
                owner.loading.setValue(Boolean.TRUE);
                owner.setVisible(Boolean.FALSE);
                return;

            default:
                owner.loading.setValue(Boolean.TRUE);
                owner.setVisible(Boolean.FALSE);
        }
    }
}
