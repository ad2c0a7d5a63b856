/*
 * Event carrying the player and an int count, stored as given.
 */
package playback.event;

import player.Player2;

public final class CountEvent extends PlayerEvent {

	public final int count;

	public CountEvent(Player2 player, int count) {
        super(player);
		this.count = count;
	}

}
