/*
 * Event holding a raw list typed as player.media.Cue entries; the list argument comes before the
 * player.
 */
package playback.event;

import java.util.ArrayList;
import java.util.List;
import player.Player2;
import player.media.Cue;

public final class PlaylistEvent2 extends PlayerEvent {

    public final List<Cue> cues;

    public PlaylistEvent2(ArrayList cues, Player2 player) {
        super(player);
        this.cues = cues;
    }

}
