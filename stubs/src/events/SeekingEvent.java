package events;

import player.Player2;
import playback.event.PlayerEvent;

/** Stand-in for the player SDK's event of this name. */
public class SeekingEvent extends PlayerEvent {
    public double position;
    public double offset;

    public SeekingEvent(Player2 player) {
        super(player);
    }

    public SeekingEvent(Player2 player, double position, double offset) {
        super(player);
        this.position = position;
        this.offset = offset;
    }
}
