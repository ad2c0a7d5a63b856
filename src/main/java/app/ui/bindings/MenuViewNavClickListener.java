/*
 * Handles navigation clicks in a MenuView: case 0 calls e(), case 1 calls d(), and any other index
 * sets b's visible value to FALSE without the d() call that MenuViewClickListener case 1 makes
 * after the same step.
 */
package app.ui.bindings;

import android.view.View;

import com.jwplayer.ui.views.MenuView;

public final class MenuViewNavClickListener implements View.OnClickListener
{
    public final int caseIndex;
    public final MenuView view;

    public MenuViewNavClickListener(final MenuView view, final int caseIndex) {
        this.caseIndex = caseIndex;
        this.view = view;
    }

    @Override
    public final void onClick(final View view) {
        switch (this.caseIndex) {
            default: {
                this.view.b.setVisible(Boolean.FALSE);
                return;
            }
            case 1: {
                final MenuView menuView = this.view;
                final int classInit = MenuView.D;
                menuView.d();
                return;
            }
            case 0: {
                final MenuView menuView = this.view;
                final int classInit = MenuView.D;
                menuView.e();
            }
        }
    }
}
