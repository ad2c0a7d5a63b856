/*
 * Event with no data of its own beyond the player reference.
 */
package playback.event;

import player.Player2;

public final class StoppedEvent extends PlayerEvent {

	public StoppedEvent(Player2 player) {
        super(player);
    }

}
