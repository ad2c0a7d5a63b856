package events;

import player.Player2;
import playback.event.PlayerEvent;

/** Stand-in for the player SDK's event of this name. */
public class SeekedEvent extends PlayerEvent {
    public double position;

    public SeekedEvent(Player2 player) {
        super(player);
    }

    public SeekedEvent(Player2 player, double position) {
        super(player);
        this.position = position;
    }
}
