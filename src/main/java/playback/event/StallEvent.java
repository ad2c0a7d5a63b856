/*
 * Event with no payload beyond the player passed to the constructor.
 */
package playback.event;

import player.Player2;

public final class StallEvent extends PlayerEvent {

	public StallEvent(Player2 player) {
        super(player);
    }

}
