/*
 * Event with no payload beyond the player passed to the constructor.
 */
package playback.event;

import player.Player2;

public final class StopEvent extends PlayerEvent {

	public StopEvent(Player2 player) {
        super(player);
    }

}
