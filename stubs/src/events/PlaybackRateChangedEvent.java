package events;

import player.Player2;
import playback.event.PlayerEvent;

/** Stand-in for the player SDK's event of this name. */
public class PlaybackRateChangedEvent extends PlayerEvent {
    public double rate;

    public PlaybackRateChangedEvent(Player2 player) {
        super(player);
    }

    public PlaybackRateChangedEvent(Player2 player, double rate) {
        super(player);
        this.rate = rate;
    }
}
