/*
 * Event carrying the player and a single boolean flag named loading.
 */
package playback.event;

import player.Player2;

public final class CastEvent extends PlayerEvent {

	public final boolean loading;

	public CastEvent(Player2 player, boolean loading) {
        super(player);
		this.loading = loading;
	}

}
