/*
 * Event carrying the player and a single String value, stored as given.
 */
package playback.event;

import player.Player2;

public final class ValueEvent extends PlayerEvent {

	public final String value;

	public ValueEvent(Player2 player, String value) {
        super(player);
		this.value = value;
	}

}
