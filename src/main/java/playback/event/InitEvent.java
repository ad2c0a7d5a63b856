/*
 * Event with no data of its own beyond the player reference.
 */
package playback.event;

import player.Player2;

public final class InitEvent extends PlayerEvent {

	public InitEvent(Player2 player) {
		super(player);
	}

}
