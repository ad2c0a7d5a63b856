/*
 * Updates an ErrorView from two values. Any index other than 0 puts a message string into its b
 * text view, and case 0 reacts to the layer's enabled value by combining it with the visible value
 * held on e.
 */
package app.ui.bindings;

import com.jwplayer.ui.views.ErrorView;

public final class ErrorViewObserver implements androidx.lifecycle.Observer
{
    public final int caseIndex;
    public final ErrorView view;

    public ErrorViewObserver(final ErrorView view, final int caseIndex) {
        this.caseIndex = caseIndex;
        this.view = view;
    }

    @Override
    public final void onChanged(final Object value) {
        final int caseIndex = this.caseIndex;
        switch (caseIndex) {
            default: {
                final String message = (String)value;
                this.view.b.setText(message);
                return;
            }
            case 0: {
                final Boolean layerVisible = (Boolean)value;
                final ErrorView errorView = this.view;
                // Visibility is read from e.visible at the moment the layer value changes, and
                // null there counts as hidden.
                final boolean visible = java.util.Objects.requireNonNullElse(errorView.e.visible.getValue(), false);
                int visibility = 8;
                // A null layer value counts as enabled; an explicit false forces GONE whatever
                // visible holds.
                if (java.util.Objects.requireNonNullElse(layerVisible, true)) {
                    if (visible) {
                        visibility = 0;
                    }
                    errorView.setVisibility(visibility);
                    return;
                }
                errorView.setVisibility(8);
            }
        }
    }
}
