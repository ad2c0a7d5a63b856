/*
 * Binds two Boolean values to a ControlsContainerView. Case 0 shows or hides its b child, and any
 * other index makes the whole container either let touches pass through to what lies beneath or
 * take them itself.
 */
package app.ui.bindings;

import com.jwplayer.ui.views.ControlsContainerView;

public final class ControlsContainerObserver implements androidx.lifecycle.Observer
{
    public final int caseIndex;
    public final ControlsContainerView view;

    public ControlsContainerObserver(final ControlsContainerView view, final int caseIndex) {
        this.caseIndex = caseIndex;
        this.view = view;
    }

    @Override
    public final void onChanged(final Object value) {
        final int caseIndex = this.caseIndex;
        int visibility = 0;
        switch (caseIndex) {
            case 0: {
                final Boolean shown = (Boolean)value;
                final ControlsContainerView controlsContainerView = this.view;
                final int classInit = ControlsContainerView.o;
                controlsContainerView.getClass();
                // An unset value defaults to true, so b stays VISIBLE (0) unless the value is
                // explicitly false, which gives GONE (8).
                final boolean visible = java.util.Objects.requireNonNullElse(shown, true);
                if (!visible) {
                    visibility = 8;
                }
                controlsContainerView.b.setVisibility(visibility);
                return;
            }
            default: {
                final Boolean passThrough = (Boolean)value;
                final ControlsContainerView controlsContainerView = this.view;
                final int classInit = ControlsContainerView.o;
                controlsContainerView.getClass();
                // When passThrough is true, the container stops being clickable and is marked not
                // important for accessibility (2), so clicks and screen readers reach the views
                // beneath it. False restores clickable and important (1). A null value throws on
                // unboxing.
                if (passThrough) {
                    controlsContainerView.setClickable(false);
                    controlsContainerView.setImportantForAccessibility(2);
                }
                else {
                    controlsContainerView.setClickable(true);
                    controlsContainerView.setImportantForAccessibility(1);
                }
            }
        }
    }
}
