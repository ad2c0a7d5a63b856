/*
 * Event wrapping a raw ArrayList of cues, kept by reference and exposed as List<Cue>.
 */
package playback.event;

import java.util.ArrayList;
import java.util.List;
import player.Player2;
import cues.Cue;

public final class CuesEvent extends PlayerEvent {

	public final List<Cue> cues;

	public CuesEvent(Player2 player, ArrayList cues) {
        super(player);
		this.cues = cues;
	}

}
