/*
 * Pairs with ErrorViewObserver on the same ErrorView. Any index but 0 formats the error code into
 * c's text and content description. Case 0 handles the visible value and reads enabled from e,
 * which is the other half of the same show rule.
 */
package app.ui.bindings;

import com.jwplayer.ui.views.ErrorView;

public final class ErrorVisibilityObserver implements androidx.lifecycle.Observer
{
    public final int caseIndex;
    public final ErrorView view;

    public ErrorVisibilityObserver(final ErrorView view, final int caseIndex) {
        this.caseIndex = caseIndex;
        this.view = view;
    }

    @Override
    public final void onChanged(final Object value) {
        final int caseIndex = this.caseIndex;
        int visibility = 0;
        switch (caseIndex) {
            default: {
                final Integer code = (Integer)value;
                final ErrorView errorView = this.view;
                // d is used as the format string, with the code as its single argument. The same
                // text goes to both the label and its content description, so screen readers
                // announce it as shown.
                errorView.c.setText(String.format(errorView.d, code));
                errorView.c.setContentDescription(String.format(errorView.d, code));
                return;
            }
            case 0: {
                final Boolean shown = (Boolean)value;
                final ErrorView errorView = this.view;
                final int classInit = ErrorView.g;
                errorView.getClass();
                final boolean visible = java.util.Objects.requireNonNullElse(shown, false);
                final boolean layerVisible = java.util.Objects.requireNonNullElse(errorView.e.enabled.getValue(), true);
                // The view is visible only when enabled (default true when unset) and shown
                // (default false) are both true; for example, shown true with enabled false gives
                // GONE.
                if (!layerVisible || !visible) {
                    visibility = 8;
                }
                errorView.setVisibility(visibility);
            }
        }
    }
}
