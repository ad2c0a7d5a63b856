/*
 * Event carrying the player and a single boolean flag named forced.
 */
package playback.event;

import player.Player2;

public final class ForcedEvent extends PlayerEvent {

	public final boolean forced;

	public ForcedEvent(Player2 player, boolean forced) {
        super(player);
		this.forced = forced;
	}

}
