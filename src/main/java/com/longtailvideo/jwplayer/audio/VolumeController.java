package com.longtailvideo.jwplayer.audio;

import android.os.Handler;


import output.AudioOutput;
import output.PlayerAudioOutput;

/**
 * Keeps the mute state of the playback and applies changes of it to the current output
 * on the handler's thread.
 */
public final class VolumeController {

    /**
     * The mute state starts off (false) and the controller starts active; only setMuted changes
     * muted.
     */
    private boolean active = true;
    private boolean muted = false;
    private Handler handler;
    public AudioOutput output;

    public VolumeController(Handler handler) {
        this.handler = handler;
    }

    public static void dispatchMute(VolumeController controller, boolean mute) {
        controller.applyToOutput(mute);
    }

    /**
     * The output is cast to PlayerAudioOutput, so any other AudioOutput fails here with a
     * ClassCastException.
     */
    private void applyToOutput(boolean mute) {
        if (mute) {
            ((PlayerAudioOutput) output).setMuted(true);
        } else {
            ((PlayerAudioOutput) output).setMuted(false);
        }
    }

    /**
     * Sets the playback mute state; a change is posted to the handler and then applied to the output.
     * Does nothing while no output is set.
     *
     * @param mute mute playback.
     */
    public final void setMuted( boolean mute ) {
        if (output != null && mute != muted) {
            // muted is updated before the post, so repeating the same value before the handler
            // runs posts nothing more.
            this.muted = mute;
            handler.post(() -> dispatchMute(this, mute));
        }
    }

    public final void setOutput(AudioOutput output) {
        this.output = output;
        ((PlayerAudioOutput) output).delegate.getClass();
    }

}
