/*
 * Event with no payload beyond the player passed to the constructor.
 */
package playback.event;

import player.Player2;

public final class ClearEvent extends PlayerEvent {

	public ClearEvent(Player2 player) {
        super(player);
    }

}
