/*
 * Event carrying the player and one boolean value, held in the field masked.
 */
package playback.event;

import player.Player2;

public final class FullscreenChangeEvent extends PlayerEvent {

	public final boolean masked;

	public FullscreenChangeEvent(Player2 player, boolean masked) {
        super(player);
		this.masked = masked;
	}

}
