/*
 * Event with no data of its own beyond the player reference.
 */
package playback.event;

import player.Player2;

public final class ReleaseEvent extends PlayerEvent {

	public ReleaseEvent(Player2 player) {
        super(player);
    }

}
