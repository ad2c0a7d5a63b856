/*
 * Event carrying a Caption2 list, kept by reference, and an int index that is not range-checked.
 */
package playback.event;

import java.util.List;
import player.Player2;
import captions.Caption2;

public final class CaptionsListEvent extends PlayerEvent {

	public final List<Caption2> tracks;
	public final int index;

	public CaptionsListEvent(Player2 player, List<Caption2> tracks, int index) {
		super(player);
		this.tracks = tracks;
		this.index = index;
	}

}
