/*
 * Pushes overlay content into an OverlayView. Cases 2 and 1 put text into b and c, and case 0
 * forwards the layer enabled value, together with e.visible, to the view's b helper. Any other
 * index loads an image URL into d.
 */
package app.ui.bindings;

import com.jwplayer.ui.views.OverlayView;

import util.DefaultImageLoader;

public final class OverlayViewObserver implements androidx.lifecycle.Observer
{
    public final int caseIndex;
    public final OverlayView view;

    public OverlayViewObserver(final OverlayView view, final int caseIndex) {
        this.caseIndex = caseIndex;
        this.view = view;
    }

    @Override
    public final void onChanged(final Object value) {
        final int caseIndex = this.caseIndex;
        switch (caseIndex) {
            case 2: {
                final String text = (String)value;
                final OverlayView overlayView = this.view;
                final int classInit = OverlayView.h;
                overlayView.getClass();
                // Objects.toString turns a null text into an empty string for both the label and
                // its content description, which clears them.
                overlayView.b.setText(java.util.Objects.toString(text, ""));
                overlayView.b.setContentDescription(java.util.Objects.toString(text, ""));
                return;
            }
            case 1: {
                final String text = (String)value;
                final OverlayView overlayView = this.view;
                final int classInit = OverlayView.h;
                overlayView.getClass();
                // Same handling as case 2, applied to c instead of b.
                overlayView.c.setText(java.util.Objects.toString(text, ""));
                overlayView.c.setContentDescription(java.util.Objects.toString(text, ""));
                return;
            }
            case 0: {
                final Boolean layerVisible = (Boolean)value;
                final OverlayView overlayView = this.view;
                // The arguments go enabled first and visible second; OverlayVisibilityObserver
                // case 0 calls b in the same order when the visible value changes.
                overlayView.b(layerVisible, overlayView.e.visible.getValue());
                return;
            }
            default: {
                final String imageUrl = (String)value;
                final OverlayView overlayView = this.view;
                // No image is loaded while d is null; otherwise the URL is passed to the loader as
                // received.
                if (overlayView.d != null) {
                    ((DefaultImageLoader)overlayView.f).load(overlayView.d, imageUrl);
                }
            }
        }
    }
}
