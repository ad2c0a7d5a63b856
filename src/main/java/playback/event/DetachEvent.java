/*
 * Event with no payload beyond the player passed to the constructor.
 */
package playback.event;

import player.Player2;

public final class DetachEvent extends PlayerEvent {

    public DetachEvent(Player2 player) {
        super(player);
    }
}
