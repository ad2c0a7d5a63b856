/*
 * Event with no data of its own beyond the player reference.
 */
package playback.event;

import player.Player2;

public final class SeekEndEvent extends PlayerEvent {

	public SeekEndEvent(Player2 player) {
        super(player);
    }

}
