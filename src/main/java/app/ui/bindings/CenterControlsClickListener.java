/*
 * Turns taps on the center controls into player commands, with the action chosen by the integer
 * kind fixed at construction. Each action goes through the PlaybackStateViewModel held in the
 * view's field b: its playerApi, its PiP listener, its cast menu provider, or a
 * CastDisconnectDialog built from it. Seeking forward reads the position and duration from the
 * player config and clamps the target before seeking. The cast kind branches on the connection
 * state last recorded in the view's field B.
 */
package app.ui.bindings;

import android.view.View;

import com.jwplayer.ui.views.CenterControlsView;
import com.longtailvideo.jwplayer.core.PlayerApi;
import com.longtailvideo.jwplayer.core.PlayerConfig;
import com.longtailvideo.jwplayer.pip.PipManager;

import ui.controls.CastControlsManager;
import ui.controls.CastDisconnectListener;
import app.playback.ControlsMenuBase;
import app.playback.PlaybackStateViewModel;
import player.PlayerUiElement;
import cast.CastConnectionState;

public final class CenterControlsClickListener implements View.OnClickListener {
    /**
     * Set by the code that attaches the listener. Kinds 0 to 5 have their own branches, and any
     * other value, such as the 6 used for the connected cast chip, opens the disconnect dialog.
     */
    public final int kind;
    public final CenterControlsView centerControls;

    public CenterControlsClickListener(CenterControlsView centerControlsView, int i) {
        this.kind = i;
        this.centerControls = centerControlsView;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0: {
                PipManager.OnPipIconClickListener pipIconListener = this.centerControls.b.stateHolder;
                // With no PiP listener set, the tap does nothing.
                if (pipIconListener != null) {
                    pipIconListener.onClickedPipIcon();
                    return;
                }
                return;
            }
            case 1:
                this.centerControls.b.playerApi.pause();
                return;
            case 2:
                this.centerControls.b.playerApi.rewind();
                return;
            case 3: {
                PlayerApi playerApi = this.centerControls.b.playerApi;
                PlayerConfig playerConfig = playerApi.c;
                double limit = playerConfig.duration;
                // target is the position plus 10.0; for example 42.0 gives 52.0.
                double target = playerConfig.position + 10.0d;
                // When the duration is negative, any target above 0.0 is replaced by the duration
                // itself, so duration -1.0 and position 42.0 seek to -1.0. Otherwise the duration
                // does not cap the target, so duration 50.0 and position 45.0 seek to 55.0.
                if (limit < 0.0d) {
                    if (!(target <= 0.0d)) {
                        target = limit;
                    }
                    playerApi.seek(target);
                    return;
                }
                // With the duration not negative, a negative target is raised to 0.0 before the call.
                if (!(target >= 0.0d)) {
                    target = 0.0d;
                }
                playerApi.seek(target);
                return;
            }
            case 4: {
                PlaybackStateViewModel playbackStateViewModel = this.centerControls.b;
                int playlistIndex = playbackStateViewModel.playlistIndex;
                // At index 0 there is no earlier item, so the tap is ignored.
                if (playlistIndex > 0) {
                    playbackStateViewModel.playerApi.playlistItem(playlistIndex - 1);
                    return;
                }
                return;
            }
            case 5:
                if (this.centerControls.B == CastConnectionState.CONNECTED) {
                    CastDisconnectDialog castControlsDialog = new CastDisconnectDialog(this.centerControls.getContext(), this.centerControls.b);
                    castControlsDialog.show();
                    return;
                } else {
                    CastControlsManager castControlsManager = ((CastDisconnectListener) this.centerControls.b.castMenuProvider).manager;
                    ControlsMenuBase controlsMenuBase = castControlsManager.viewsByPlacement.get(PlayerUiElement.CASTING_MENU);
                    // The map lookup happens now, but setVisible(true) runs only when the handler
                    // processes the posted task.
                    Runnable controlsShowTask = () -> controlsMenuBase.setVisible(true);
                    castControlsManager.handler.post(controlsShowTask);
                    return;
                }
            default: {
                CenterControlsView centerControlsView = this.centerControls;
                int i = CenterControlsView.D;
                CastDisconnectDialog castControlsDialog = new CastDisconnectDialog(centerControlsView.getContext(), centerControlsView.b);
                castControlsDialog.show();
                return;
            }
        }
    }
}
