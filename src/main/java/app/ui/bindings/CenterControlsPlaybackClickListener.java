/*
 * Handles taps on the center playback controls by integer kind: play, advance to the next playlist
 * item, leave fullscreen, or set fullscreen from the ad-controls flag. Each action goes to the
 * playerApi of the PlaybackStateViewModel held in the view's field b.
 */
package app.ui.bindings;

import android.view.View;

import com.jwplayer.ui.views.CenterControlsView;

import app.playback.PlaybackStateViewModel;

public final class CenterControlsPlaybackClickListener implements View.OnClickListener {
    /**
     * Selects the branch of onClick and never changes after construction.
     */
    public final int kind;
    public final CenterControlsView centerControls;

    /**
     * kinds 0 and 1 behave the same. Any kind above 3 sends the negation of adControlsVisible to
     * setFullscreen.
     */
    public CenterControlsPlaybackClickListener(CenterControlsView centerControlsView, int i) {
        this.kind = i;
        this.centerControls = centerControlsView;
    }

    @Override
    public final void onClick(View view) {
        int i = this.kind;
        CenterControlsView centerControlsView = this.centerControls;
        switch (i) {
            case 0: {
                PlaybackStateViewModel playbackStateViewModel = centerControlsView.b;
                playbackStateViewModel.playerApi.play();
                // play() is issued before the view model is told that a playback control was
                // clicked.
                playbackStateViewModel.onPlaybackControlClicked();
                return;
            }
            case 1: {
                PlaybackStateViewModel playbackStateViewModel = centerControlsView.b;
                playbackStateViewModel.playerApi.play();
                playbackStateViewModel.onPlaybackControlClicked();
                return;
            }
            case 2: {
                PlaybackStateViewModel playbackStateViewModel = centerControlsView.b;
                int playlistIndex = playbackStateViewModel.playlistIndex;
                // Advances only while a later item exists; with playlistSize 3, index 1 moves to 2
                // and index 2 does nothing.
                if (playlistIndex < playbackStateViewModel.playlistSize - 1) {
                    playbackStateViewModel.playerApi.playlistItem(playlistIndex + 1);
                    return;
                }
                return;
            }
            case 3:
                // Always passes false, whatever the current fullscreen state.
                centerControlsView.b.playerApi.setFullscreen(false);
                return;
            default: {
                PlaybackStateViewModel playbackStateViewModel = centerControlsView.b;
                boolean toggled;
                // getValue() must return non-null, since unboxing null throws NullPointerException. true
                // is sent when adControlsVisible is false, false when it is true.
                if (!playbackStateViewModel.adControlsVisible.getValue().booleanValue()) {
                    toggled = true;
                } else {
                    toggled = false;
                }
                playbackStateViewModel.playerApi.setFullscreen(toggled);
                return;
            }
        }
    }
}
