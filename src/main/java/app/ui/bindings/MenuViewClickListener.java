/*
 * Handles three menu clicks, chosen by caseIndex. Case 0 opens the playback speed submenu and the
 * default case opens the quality submenu; each calls c() first, sets the title text o, then marks
 * the matching submenu visible. Case 1 sets b's visible value to false and then calls d().
 */
package app.ui.bindings;

import android.view.View;

import com.jwplayer.ui.views.MenuView;
import com.longtailvideo.jwplayer.R;

public final class MenuViewClickListener implements View.OnClickListener
{
    public final int caseIndex;
    public final MenuView view;

    public MenuViewClickListener(final MenuView view, final int caseIndex) {
        this.caseIndex = caseIndex;
        this.view = view;
    }

    @Override
    public final void onClick(final View view) {
        switch (this.caseIndex) {
            case 0: {
                final MenuView menuView = this.view;
                final int classInit = MenuView.D;
                // c() runs before the title and the visible flag change, the same order
                // MenuViewObserver uses when opening these two submenus.
                menuView.c();
                menuView.o.setText(menuView.getResources().getString(R.string.jw_menu_playback_speed_text));
                menuView.f.setVisible(Boolean.TRUE);
                return;
            }
            case 1: {
                final MenuView menuView = this.view;
                menuView.b.setVisible(Boolean.FALSE);
                menuView.d();
                return;
            }
            default: {
                final MenuView menuView = this.view;
                final int classInit = MenuView.D;
                menuView.c();
                menuView.o.setText(menuView.getResources().getString(R.string.jw_menu_quality_text));
                menuView.c.setVisible(Boolean.TRUE);
            }
        }
    }
}
