/*
 * Event carrying the player and an int index, not range-checked.
 */
package playback.event;

import player.Player2;

public final class IndexEvent extends PlayerEvent {

	public final int index;

	public IndexEvent(Player2 player, int index) {
        super(player);
		this.index = index;
	}

}
