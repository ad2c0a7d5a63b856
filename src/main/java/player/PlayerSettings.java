/*
 * Supplies an ExoPlayer LoadControl and a flag for chunkless preparation.
 */
package player;

import com.google.android.exoplayer2.LoadControl;

public interface PlayerSettings {
    LoadControl getLoadControl();
    boolean isChunkLessPreparationEnabled();
}
