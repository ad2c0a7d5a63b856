/*
 * Controls visibility inside an OverlayView. Case 0 takes the overlay's visible value and passes
 * it to b() together with e.enabled, mirroring OverlayViewObserver case 0. Case 1 shows or hides
 * c, and any other index shows or hides b.
 */
package app.ui.bindings;

import com.jwplayer.ui.views.OverlayView;

public final class OverlayVisibilityObserver implements androidx.lifecycle.Observer
{
    public final int caseIndex;
    public final OverlayView view;

    public OverlayVisibilityObserver(final OverlayView view, final int caseIndex) {
        this.caseIndex = caseIndex;
        this.view = view;
    }

    @Override
    public final void onChanged(final Object value) {
        final int caseIndex = this.caseIndex;
        // visibility starts as GONE (8), and each branch switches it to VISIBLE (0) only for true;
        // a null Boolean throws on unboxing.
        int visibility = 8;
        switch (caseIndex) {
            default: {
                final Boolean shown = (Boolean)value;
                final OverlayView overlayView = this.view;
                final int classInit = OverlayView.h;
                overlayView.getClass();
                if (shown) {
                    visibility = 0;
                }
                overlayView.b.setVisibility(visibility);
                return;
            }
            case 0: {
                final Boolean visible = (Boolean)value;
                final OverlayView overlayView = this.view;
                // Reading enabled here, and visible in OverlayViewObserver, lets b() see both
                // current values whichever one changed.
                overlayView.b(overlayView.e.enabled.getValue(), visible);
                return;
            }
            case 1: {
                final Boolean shown = (Boolean)value;
                final OverlayView overlayView = this.view;
                final int classInit = OverlayView.h;
                overlayView.getClass();
                if (shown) {
                    visibility = 0;
                }
                overlayView.c.setVisibility(visibility);
            }
        }
    }
}
