/*
 * Works alongside NextUpTextObserver on the same NextUpView. Any index but 0 renders the countdown
 * label into e, and case 1 loads an image URL into c through the DefaultImageLoader held in f.
 * Case 0 reacts to the layer enabled value by combining it with g.visible.
 */
package app.ui.bindings;

import com.jwplayer.ui.views.NextUpView;

import java.util.Objects;

import util.DefaultImageLoader;

public final class NextUpViewObserver implements androidx.lifecycle.Observer
{
    public final int caseIndex;
    public final NextUpView view;

    public NextUpViewObserver(final NextUpView view, final int caseIndex) {
        this.caseIndex = caseIndex;
        this.view = view;
    }

    @Override
    public final void onChanged(final Object value) {
        final int caseIndex = this.caseIndex;
        switch (caseIndex) {
            default: {
                final Integer countdown = (Integer)value;
                final NextUpView nextUpView = this.view;
                String string;
                if (countdown != null) {
                    final int classInit = NextUpView.k;
                    nextUpView.getClass();
                    string = countdown.toString();
                }
                else {
                    string = "";
                }
                // When g.useStaticLabel is set, the fixed text j is shown and the countdown is
                // ignored. Otherwise i is formatted with the countdown string, so a null countdown
                // fills the placeholder with an empty string.
                if (nextUpView.g.useStaticLabel) {
                    nextUpView.e.setText(nextUpView.j);
                }
                else {
                    nextUpView.e.setText(String.format(nextUpView.i, string));
                }
                return;
            }
            case 1: {
                final String imageUrl = (String)value;
                final NextUpView nextUpView = this.view;
                // A null URL skips loading, so c keeps whatever image it already shows.
                if (imageUrl != null) {
                    ((DefaultImageLoader)nextUpView.f).load(nextUpView.c, imageUrl);
                }
                else {
                    final int classInit = NextUpView.k;
                    nextUpView.getClass();
                }
                return;
            }
            case 0: {
                final Boolean layerVisible = (Boolean)value;
                final NextUpView nextUpView = this.view;
                final boolean visible = Objects.requireNonNullElse(nextUpView.g.visible.getValue(), false);
                int visibility = 8;
                // An unset layer value counts as enabled; an explicit false forces GONE whatever
                // g.visible holds.
                if (Objects.requireNonNullElse(layerVisible, true)) {
                    if (visible) {
                        visibility = 0;
                    }
                    nextUpView.setVisibility(visibility);
                    return;
                }
                nextUpView.setVisibility(8);
            }
        }
    }
}
