/*
 * Feeds four values into a MenuView, with caseIndex choosing which. The default case opens a
 * submenu named by a PlayerUiElement. For quality and playback speed it uses the same c(), title,
 * visible sequence as MenuViewClickListener, and for captions and audio tracks it calls e(). Case
 * 2 calls d() when asked to close, case 1 stores the selected quality label in x, and case 0
 * combines the layer's enabled value with b's visible value to set the view's visibility.
 */
package app.ui.bindings;

import com.jwplayer.ui.views.MenuView;
import com.longtailvideo.jwplayer.R;

import player.PlayerUiElement;
import quality.QualityLevel;

public final class MenuViewObserver implements androidx.lifecycle.Observer
{
    public final int caseIndex;
    public final MenuView view;

    public MenuViewObserver(final MenuView view, final int caseIndex) {
        this.caseIndex = caseIndex;
        this.view = view;
    }

    @Override
    public final void onChanged(final Object value) {
        final int caseIndex = this.caseIndex;
        switch (caseIndex) {
            default: {
                final PlayerUiElement playerUiElement = (PlayerUiElement)value;
                final MenuView menuView = this.view;
                final int classInit = MenuView.D;
                // The checks are separate ifs, but a value equals at most one element, so at most
                // one branch acts. Any other element, such as SETTINGS_MENU, or null changes
                // nothing.
                if (playerUiElement == PlayerUiElement.SETTINGS_QUALITY_SUBMENU) {
                    menuView.c();
                    menuView.o.setText(menuView.getResources().getString(R.string.jw_menu_quality_text));
                    menuView.c.setVisible(Boolean.TRUE);
                }
                if (playerUiElement == PlayerUiElement.SETTINGS_CAPTIONS_SUBMENU) {
                    menuView.e();
                }
                if (playerUiElement == PlayerUiElement.SETTINGS_AUDIOTRACKS_SUBMENU) {
                    menuView.e();
                }
                if (playerUiElement == PlayerUiElement.SETTINGS_PLAYBACK_SUBMENU) {
                    menuView.c();
                    menuView.o.setText(menuView.getResources().getString(R.string.jw_menu_playback_speed_text));
                    menuView.f.setVisible(Boolean.TRUE);
                }
                else {
                    menuView.getClass();
                }
                return;
            }
            case 2: {
                final Boolean close = (Boolean)value;
                final MenuView menuView = this.view;
                final int classInit = MenuView.D;
                menuView.getClass();
                // Only true triggers d(); false leaves the menu as it is, and null throws on
                // unboxing.
                if (close) {
                    menuView.d();
                }
                return;
            }
            case 1: {
                final QualityLevel qualityLevel = (QualityLevel)value;
                final MenuView menuView = this.view;
                final int classInit = MenuView.D;
                menuView.getClass();
                // A null quality level keeps the previous label in x.
                if (qualityLevel != null) {
                    menuView.x = qualityLevel.label();
                }
                return;
            }
            case 0: {
                final Boolean layerVisible = (Boolean)value;
                final MenuView menuView = this.view;
                final boolean visible = java.util.Objects.requireNonNullElse(menuView.b.visible.getValue(), false);
                int visibility = 8;
                // An unset layer value counts as enabled; an explicit false forces GONE whatever
                // b.visible holds.
                if (java.util.Objects.requireNonNullElse(layerVisible, true)) {
                    if (visible) {
                        visibility = 0;
                    }
                    menuView.setVisibility(visibility);
                    return;
                }
                menuView.setVisibility(8);
            }
        }
    }
}
