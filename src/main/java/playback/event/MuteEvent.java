/*
 * Event carrying the player and a boolean muted flag, stored as given.
 */
package playback.event;

import player.Player2;

public final class MuteEvent extends PlayerEvent {

	public final boolean muted;

	public MuteEvent(Player2 player, boolean muted) {
        super(player);
		this.muted = muted;
	}

}
