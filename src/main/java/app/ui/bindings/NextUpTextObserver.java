/*
 * Binds two values to a NextUpView. Any index but 0 writes a title string into d. Case 0 shows the
 * view only when its own shown value and the enabled value on g both allow it, with shown
 * defaulting to false and enabled to true.
 */
package app.ui.bindings;

import com.jwplayer.ui.views.NextUpView;

public final class NextUpTextObserver implements androidx.lifecycle.Observer
{
    public final int caseIndex;
    public final NextUpView view;

    public NextUpTextObserver(final NextUpView view, final int caseIndex) {
        this.caseIndex = caseIndex;
        this.view = view;
    }

    @Override
    public final void onChanged(final Object value) {
        final int caseIndex = this.caseIndex;
        switch (caseIndex) {
            default: {
                final String title = (String)value;
                final NextUpView nextUpView = this.view;
                String string;
                // A null title clears the label. Non-null titles pass through Objects.toString before
                // display.
                if (title == null) {
                    string = "";
                }
                else {
                    final int classInit = NextUpView.k;
                    nextUpView.getClass();
                    string = java.util.Objects.toString(title, "");
                }
                nextUpView.d.setText(string);
                return;
            }
            case 0: {
                final Boolean shown = (Boolean)value;
                final NextUpView nextUpView = this.view;
                final int classInit = NextUpView.k;
                nextUpView.getClass();
                final boolean visible = java.util.Objects.requireNonNullElse(shown, false);
                int visibility = 8;
                // For example, shown true with enabled unset gives VISIBLE (0), while shown true
                // with enabled false gives GONE (8).
                if (java.util.Objects.requireNonNullElse(nextUpView.g.enabled.getValue(), true) && visible) {
                    visibility = 0;
                }
                nextUpView.setVisibility(visibility);
            }
        }
    }
}
