/*
 * Event with no payload beyond the player passed to the constructor.
 */
package playback.event;

import player.Player2;

public final class ExitEvent extends PlayerEvent {

	public ExitEvent(Player2 player) {
        super(player);
    }
}
