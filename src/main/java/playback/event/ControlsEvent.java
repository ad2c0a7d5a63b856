/*
 * Event carrying the player and one boolean value in the field repeat.
 */
package playback.event;

import player.Player2;

public final class ControlsEvent extends PlayerEvent {

	public final boolean repeat;

	public ControlsEvent(Player2 player, boolean repeat) {
        super(player);
		this.repeat = repeat;
	}
}
