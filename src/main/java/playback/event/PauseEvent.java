/*
 * Event with no data of its own beyond the player reference.
 */
package playback.event;

import player.Player2;

public final class PauseEvent extends PlayerEvent {

	public PauseEvent(Player2 player) {
        super(player);
    }

}
