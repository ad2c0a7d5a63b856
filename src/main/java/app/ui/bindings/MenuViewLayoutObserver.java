/*
 * Applies settings menu values to a MenuView, with caseIndex choosing the value. The default case
 * rebuilds the submenu entry list C from fixed elements paired with the view's i, j, l and k
 * children, stores the incoming map in z, then calls f(). Case 2 rearranges the audio and captions
 * submenus with a ConstraintSet depending on fullscreen. Case 1 stores a selection string in y,
 * and case 0 shows the menu only when both its own visible value and the layer's enabled value
 * allow it.
 */
package app.ui.bindings;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.jwplayer.ui.views.MenuView;
import com.longtailvideo.jwplayer.R;

import java.util.HashMap;

import player.PlayerUiElement;

public final class MenuViewLayoutObserver implements androidx.lifecycle.Observer
{
    public final MenuView view;

    public MenuViewLayoutObserver(final MenuView view, final int caseIndex) {
        this.caseIndex = caseIndex;
        this.view = view;
    }
    public final int caseIndex;

    @Override
    public final void onChanged(final Object value) {
        switch (caseIndex) {
            default: {
                final HashMap submenus = (HashMap)value;
                final MenuView menuView = this.view;
                // C is cleared first so that repeated map updates do not append duplicate entries.
                // Entries are then added in the order quality, captions, playback, audio tracks,
                // regardless of the order the locals were built in.
                menuView.C.clear();
                final MenuView.SubmenuEntry qualityItem = new MenuView.SubmenuEntry(PlayerUiElement.SETTINGS_QUALITY_SUBMENU, menuView.i);
                final MenuView.SubmenuEntry captionsItem = new MenuView.SubmenuEntry(PlayerUiElement.SETTINGS_CAPTIONS_SUBMENU, menuView.j);
                final MenuView.SubmenuEntry audioTracksItem = new MenuView.SubmenuEntry(PlayerUiElement.SETTINGS_AUDIOTRACKS_SUBMENU, menuView.k);
                menuView.C.add(qualityItem);
                menuView.C.add(captionsItem);
                menuView.C.add(new MenuView.SubmenuEntry(PlayerUiElement.SETTINGS_PLAYBACK_SUBMENU, menuView.l));
                menuView.C.add(audioTracksItem);
                // z is stored before f() runs, so both the new map and the rebuilt C are in place
                // when f() is called.
                menuView.z = submenus;
                menuView.f();
                return;
            }
            case 2: {
                final Boolean fullscreen = (Boolean)value;
                final MenuView menuView = this.view;
                final int classInit = MenuView.D;
                // Constraints are cloned from the current layout, edited, then applied back, so
                // any constraint not touched here is kept. Side ids are ConstraintSet constants: 3
                // TOP, 4 BOTTOM, 6 START, 7 END.
                final ConstraintLayout constraintLayout = (ConstraintLayout)menuView.findViewById(R.id.submenu_audio_captions_fullscreen);
                final androidx.constraintlayout.widget.ConstraintSet set = new androidx.constraintlayout.widget.ConstraintSet();
                set.clone(constraintLayout);
                // fullscreen is unboxed, so a null value throws before any constraint is changed.
                if (fullscreen) {
                    // Audio and captions side by side, split at the center guideline
                    set.connect(R.id.menu_submenu_audio_text, 6, menuView.getId(), 6);
                    set.connect(R.id.menu_submenu_audio_text, 3, menuView.getId(), 3);
                    set.connect(R.id.submenu_audiotracks_view, 6, menuView.getId(), 6);
                    set.connect(R.id.submenu_audiotracks_view, 3, R.id.menu_submenu_audio_text, 4);
                    set.connect(R.id.menu_submenu_caption_text, 6, R.id.guidelinecenter, 6);
                    // The caption title is anchored to the top of the menu's parent, while the
                    // audio title is anchored to the menu itself.
                    set.connect(R.id.menu_submenu_caption_text, 3, ((View)menuView.getParent()).getId(), 3);
                    set.connect(R.id.submenu_captions_view, 6, R.id.guidelinecenter, 6);
                    set.connect(R.id.submenu_captions_view, 3, R.id.menu_submenu_caption_text, 4);
                    // Each list takes half the width in fullscreen, with captions starting at the
                    // center guideline.
                    set.getConstraint(R.id.submenu_captions_view).layout.widthPercent = 0.5f;
                    set.getConstraint(R.id.submenu_audiotracks_view).layout.widthPercent = 0.5f;
                }
                else {
                    // Captions stacked below audio tracks, both full width
                    set.connect(R.id.menu_submenu_audio_text, 6, menuView.getId(), 6);
                    set.connect(R.id.menu_submenu_audio_text, 3, menuView.getId(), 3);
                    set.connect(R.id.submenu_audiotracks_view, 6, menuView.getId(), 6);
                    // Both lists are pinned to the menu's start and end, which, together with a
                    // 1.0 width percent, makes them span the full width.
                    set.connect(R.id.submenu_audiotracks_view, 7, menuView.getId(), 7);
                    set.connect(R.id.submenu_audiotracks_view, 3, R.id.menu_submenu_audio_text, 4);
                    set.connect(R.id.menu_submenu_caption_text, 6, menuView.getId(), 6);
                    // Anchoring the caption title to the bottom of the audio list is what stacks
                    // the two sections vertically.
                    set.connect(R.id.menu_submenu_caption_text, 3, R.id.submenu_audiotracks_view, 4);
                    set.connect(R.id.submenu_captions_view, 6, menuView.getId(), 6);
                    set.connect(R.id.submenu_captions_view, 7, menuView.getId(), 7);
                    set.connect(R.id.submenu_captions_view, 3, R.id.menu_submenu_caption_text, 4);
                    set.getConstraint(R.id.submenu_captions_view).layout.widthPercent = 1.0f;
                    set.getConstraint(R.id.submenu_audiotracks_view).layout.widthPercent = 1.0f;
                }
                set.applyTo(constraintLayout);
                return;
            }
            case 1: {
                final String selection = (String)value;
                final MenuView menuView = this.view;
                // The selection is only stored in y; nothing is redrawn here.
                menuView.y = selection;
                return;
            }
            case 0: {
                final Boolean shown = (Boolean)value;
                final MenuView menuView = this.view;
                final int classInit = MenuView.D;
                menuView.getClass();
                final boolean visible = java.util.Objects.requireNonNullElse(shown, false);
                int visibility = 8;
                // The layer's enabled value defaults to true and the menu's own visible value to
                // false, so an unset visible keeps the menu GONE.
                if (java.util.Objects.requireNonNullElse(menuView.b.enabled.getValue(), true) && visible) {
                    visibility = 0;
                }
                menuView.setVisibility(visibility);
            }
        }
    }
}
