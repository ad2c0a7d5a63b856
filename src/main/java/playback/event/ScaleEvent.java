/*
 * Event carrying the player and a double scale value, stored unchanged.
 */
package playback.event;

import player.Player2;

public final class ScaleEvent extends PlayerEvent {

	public final double scale;

	public ScaleEvent(Player2 player, double scale) {
        super(player);
		this.scale = scale;
	}

}
