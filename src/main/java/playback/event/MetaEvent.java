/*
 * Event with no payload beyond the player passed to the constructor.
 */
package playback.event;

import player.Player2;

public final class MetaEvent extends PlayerEvent {

	public MetaEvent(Player2 player) {
        super(player);
    }

}
