/*
 * Event with no payload beyond the player passed to the constructor.
 */
package playback.event;

import player.Player2;

public final class InterruptEvent extends PlayerEvent {

	public InterruptEvent(Player2 player) {
        super(player);
    }


}
