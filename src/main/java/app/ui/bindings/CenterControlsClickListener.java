package app.ui.bindings;

import android.view.View;

import com.jwplayer.ui.views.CenterControlsView;
import com.longtailvideo.jwplayer.core.m_2;
import com.longtailvideo.jwplayer.core.v_2;

import callbacks.BlurTransformation;
import ui.controls.CastControlsManager;
import ui.controls.CastDisconnectListener;
import ui.controls.ControlsShowTask;
import app.playback.ControlsMenuBase;
import app.playback.PlaybackStateViewModel;
import player.PlayerUiElement;
import state.CastConnectionState;

public final class CenterControlsClickListener implements View.OnClickListener {
    public final int kind;
    public final CenterControlsView centerControls;

    /**
     * kinds 0 to 5 have their own branch; any other value, such as 6 from
     * CenterControlsStateObserver, opens the cast dialog.
     */
    public CenterControlsClickListener(CenterControlsView centerControlsView, int i) {
        this.kind = i;
        this.centerControls = centerControlsView;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0: {
                BlurTransformation blurTransformation = this.centerControls.b.stateHolder;
                // No-op while stateHolder is null.
                if (blurTransformation != null) {
                    blurTransformation.onClickedPipIcon();
                    return;
                }
                return;
            }
            case 1:
                this.centerControls.b.playerApi.d();
                return;
            case 2:
                this.centerControls.b.playerApi.m();
                return;
            case 3: {
                v_2 playerApi = this.centerControls.b.playerApi;
                m_2 playerConfig = playerApi.c;
                double limit = playerConfig.k;
                // target is h plus 10.0; for example 42.0 gives 52.0.
                double target = playerConfig.h + 10.0d;
                if (limit < 0.0d) {
                    if (!(target <= 0.0d)) {
                        target = limit;
                    }
                    playerApi.a(target);
                    return;
                }
                // With k not negative, a negative target is raised to 0.0 before the call.
                if (!(target >= 0.0d)) {
                    target = 0.0d;
                }
                playerApi.a(target);
                return;
            }
            case 4: {
                PlaybackStateViewModel playbackStateViewModel = this.centerControls.b;
                int playlistIndex = playbackStateViewModel.playlistIndex;
                // No step back from the first item, so index 0 does nothing.
                if (playlistIndex > 0) {
                    playbackStateViewModel.playerApi.a(playlistIndex - 1);
                    return;
                }
                return;
            }
            case 5:
                // When connected, the dialog opens directly; otherwise the casting menu is shown
                // through the handler.
                if (this.centerControls.B == CastConnectionState.CONNECTED) {
                    CastControlsDialog castControlsDialog = new CastControlsDialog(this.centerControls.getContext(), this.centerControls.b);
                    castControlsDialog.show();
                    return;
                } else {
                    // castMenuProvider must be a CastDisconnectListener, or this cast throws
                    // ClassCastException.
                    CastControlsManager castControlsManager = ((CastDisconnectListener) this.centerControls.b.castMenuProvider).manager;
                    ControlsMenuBase controlsMenuBase = castControlsManager.viewsByPlacement.get(PlayerUiElement.CASTING_MENU);
                    ControlsShowTask controlsShowTask = new ControlsShowTask(controlsMenuBase, 0);
                    // Posted rather than run inline, so the menu is shown on a later pass of the
                    // handler's loop.
                    castControlsManager.handler.post(controlsShowTask);
                    return;
                }
            default: {
                CenterControlsView centerControlsView = this.centerControls;
                int i = CenterControlsView.D;
                // Opens the dialog whatever the cast state is.
                CastControlsDialog castControlsDialog = new CastControlsDialog(centerControlsView.getContext(), centerControlsView.b);
                castControlsDialog.show();
                return;
            }
        }
    }
}
