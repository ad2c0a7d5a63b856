/*
 * Event that carries the player and one IntHolder reference named adGroup.
 */
package playback.event;

import player.Player2;

public final class AdPlayEvent extends PlayerEvent {

	public final IntHolder adGroup;

	public AdPlayEvent(Player2 player, IntHolder adGroup) {
        super(player);
		this.adGroup = adGroup;
	}
}
