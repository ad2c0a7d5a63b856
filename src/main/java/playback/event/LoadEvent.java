/*
 * Event with no data of its own beyond the player reference.
 */
package playback.event;

import player.Player2;

public final class LoadEvent extends PlayerEvent {

	public LoadEvent(Player2 player) {
        super(player);
    }

}
