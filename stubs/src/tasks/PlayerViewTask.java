package tasks;

import android.content.Context;

import androidx.lifecycle.LifecycleOwner;

import com.jwplayer.pub.view.JWPlayerView;
import com.longtailvideo.jwplayer.audio.VolumeController;

/**
 * Stand-in for the player SDK's task (an R8 lambda, kind 2) that the assembler posts once its
 * player view is wired; its body is not in the tree: it holds what it is given and does nothing.
 */
public final class PlayerViewTask implements Runnable {
    public final VolumeController volumeController;
    public final JWPlayerView playerView;
    public final Context context;
    public final LifecycleOwner lifecycleOwner;
    public final int kind;

    public PlayerViewTask(VolumeController volumeController, JWPlayerView playerView, Context context, LifecycleOwner lifecycleOwner, int kind) {
        this.volumeController = volumeController;
        this.playerView = playerView;
        this.context = context;
        this.lifecycleOwner = lifecycleOwner;
        this.kind = kind;
    }

    @Override
    public void run() {
    }
}
