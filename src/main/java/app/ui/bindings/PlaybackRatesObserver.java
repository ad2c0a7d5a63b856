/*
 * Binds a PlaybackRatesSubmenuView to its list of rates and to the layer enabled value, with
 * caseIndex choosing which one this instance handles.
 */
package app.ui.bindings;

import com.jwplayer.ui.views.PlaybackRatesSubmenuView;

import java.util.List;

public final class PlaybackRatesObserver implements androidx.lifecycle.Observer
{
    public final int caseIndex;
    public final PlaybackRatesSubmenuView view;

    public PlaybackRatesObserver(final PlaybackRatesSubmenuView view, final int caseIndex) {
        this.caseIndex = caseIndex;
        this.view = view;
    }

    @Override
    public final void onChanged(final Object value) {
        final int caseIndex = this.caseIndex;
        switch (caseIndex) {
            default: {
                final List list = (List)value;
                // A null list calls e() instead of rebuilding. A non-null list goes to c()
                // together with the currently selected item, read from e.selectedItem when the
                // list arrives.
                if (list == null) {
                    final int classInit = PlaybackRatesSubmenuView.h;
                    this.view.e();
                }
                else {
                    this.view.c(list, this.view.e.selectedItem.getValue());
                }
                return;
            }
            case 0: {
                final Boolean layerVisible = (Boolean)value;
                final PlaybackRatesSubmenuView playbackRatesSubmenuView = this.view;
                final boolean visible = java.util.Objects.requireNonNullElse(playbackRatesSubmenuView.e.visible.getValue(), false);
                int visibility = 8;
                // The view is shown only when the layer value (default true) and e.visible
                // (default false) are both true; for example, enabled true with visible unset
                // gives GONE.
                if (java.util.Objects.requireNonNullElse(layerVisible, true) && visible) {
                    visibility = 0;
                }
                playbackRatesSubmenuView.setVisibility(visibility);
            }
        }
    }
}
