/*
 * Relays submenu LiveData changes to ControlsViewModel: indexes 0 and 1 recompute submenu
 * visibility, index 2 stores the value as the current quality level, and any other index stores it
 * as the title. The last two cases also mark loading and close the panel.
 */
package app.playback;

import quality.QualityLevel;

/* Observer for a submenu's LiveData; index selects what the change does on the owner */
public final class SwitchObserver implements androidx.lifecycle.Observer {
    public final int index;

    public final ControlsViewModel owner;

    public SwitchObserver(ControlsViewModel owner, int index){
        this.index = index;
        this.owner = owner;
    }

    @Override
    @SuppressWarnings("WeakerAccess")
    public final void onChanged(Object obj) {
        switch (this.index) {
            case 0:
                owner.updateVisibility();
                break;

            case 1:
                owner.updateVisibility();
                break;

            case 2:
                // The cast requires the observed LiveData to hold QualityLevel values;
                // ControlsViewModel attaches index 2 to the quality menu's selection.
                owner.currentItem.setValue((QualityLevel) obj);
                owner.loading.setValue(Boolean.TRUE);
                owner.setVisible(Boolean.FALSE);
                break;

            default:
                // Any index other than 0 to 2 lands here; ControlsViewModel uses 3 for the
                // playback-rate selection, whose value must then be a String.
                owner.title.setValue((String) obj);
                owner.loading.setValue(Boolean.TRUE);
                owner.setVisible(Boolean.FALSE);
        }
    }
}
