package output;

import com.google.android.exoplayer2.SimpleExoPlayer;

/** Stand-in for the player SDK's ExoPlayer audio output (not served): mutes its player's volume. */
public class PlayerAudioOutput implements AudioOutput {
    public final SimpleExoPlayer delegate;

    public PlayerAudioOutput(SimpleExoPlayer delegate) {
        this.delegate = delegate;
    }

    public void setMuted(boolean muted) {
        delegate.setVolume(muted ? 0f : 1f);
    }
}
