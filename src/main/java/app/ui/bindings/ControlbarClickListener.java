/*
 * Handles clicks on control bar buttons, with caseIndex, fixed at construction, choosing the
 * action each click runs. Case 0 posts a ControlsVisibilityTask to the cast controls manager's
 * handler for the view stored under SETTINGS_MENU. Case 1 sends the negated fullscreen value
 * through webBridge.setFullscreen. Any other index either makes the same settings post or toggles
 * captions, depending on the view's E count, which ControlbarObserver2 case 0 writes.
 */
package app.ui.bindings;

import android.view.View;

import com.jwplayer.ui.views.ControlbarView;

import ui.controls.CastControlsManager;
import ui.controls.ControlsCastListener;
import ui.controls.ControlsVisibilityTask;
import app.playback.PlaybackViewModel;
import player.PlayerUiElement;

public final class ControlbarClickListener implements View.OnClickListener
{
    public final int caseIndex;
    public final ControlbarView view;

    public ControlbarClickListener(final ControlbarView view, final int caseIndex) {
        this.caseIndex = caseIndex;
        this.view = view;
    }

    @Override
    public final void onClick(final View view) {
        final PlayerUiElement settingsMenu = PlayerUiElement.SETTINGS_MENU;
        switch (this.caseIndex) {
            default: {
                final ControlbarView controlbarView = this.view;
                // E holds the size of the last non-null list seen by ControlbarObserver2 case 0;
                // when it is above 2 this button opens the settings menu instead of toggling
                // captions directly.
                if (controlbarView.E > 2) {
                    final CastControlsManager manager = ((ControlsCastListener)controlbarView.b.settingsModel).manager;
                    manager.handler.post(new ControlsVisibilityTask(manager.viewsByPlacement.get(settingsMenu), true));
                }
                else {
                    final PlaybackViewModel playbackViewModel = controlbarView.b;
                    final int captionsIndex = playbackViewModel.captionsIndex;
                    // Captions flip between index 0 and 1. When captionsIndex is 0,
                    // captionsRestored becomes true and 1 is sent to webBridge.d; any other index,
                    // e.g. 3, clears captionsRestored and sends 0.
                    playbackViewModel.captionsRestored = captionsIndex == 0;
                    playbackViewModel.webBridge.d(captionsIndex != 0 ? 0 : 1);
                }
                return;
            }
            case 1: {
                final ControlbarView controlbarView = this.view;
                final PlaybackViewModel playbackViewModel = controlbarView.b;
                // getValue() is unboxed, so fullscreen must already hold a value; the negated
                // value is what gets sent.
                final boolean fullscreen = !playbackViewModel.fullscreen.getValue().booleanValue();
                playbackViewModel.webBridge.setFullscreen(fullscreen);
                return;
            }
            case 0: {
                final ControlbarView controlbarView = this.view;
                final CastControlsManager manager = ((ControlsCastListener)controlbarView.b.settingsModel).manager;
                manager.handler.post(new ControlsVisibilityTask(manager.viewsByPlacement.get(settingsMenu), true));
                return;
            }
        }
    }
}
