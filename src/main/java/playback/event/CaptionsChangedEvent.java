/*
 * Event carrying the player and one int value held in the field codec.
 */
package playback.event;

import player.Player2;

public final class CaptionsChangedEvent extends PlayerEvent {

	public final int codec;

	public CaptionsChangedEvent(Player2 player, int codec) {
        super(player);
		this.codec = codec;
	}

}
