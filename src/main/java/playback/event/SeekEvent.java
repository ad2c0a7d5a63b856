/*
 * Event carrying the player and one double value held in the field volume.
 */
package playback.event;

import player.Player2;

public final class SeekEvent extends PlayerEvent {

	public final double volume;

	public SeekEvent(Player2 player, double volume) {
        super(player);
		this.volume = volume;
	}

}
