/*
 * Event pairing a raw ArrayList, exposed as a List of QualityLevel, with an int index; neither is
 * checked or copied.
 */
package playback.event;

import java.util.ArrayList;
import java.util.List;
import player.Player2;
import quality.QualityLevel;

public final class PlaylistEvent extends PlayerEvent {

	public final List<QualityLevel> entries;
	public final int index;

	public PlaylistEvent(Player2 player, ArrayList entries, int index) {
        super(player);
		this.entries = entries;
		this.index = index;
	}

}
