package extension;

import playback.event.PlayerEvent;
import player.Player2;
import seekrange.SeekRange;

/** Stand-in for the player SDK's seek range event (not served): the stream's new seek range. */
public class SeekRangeEvent extends PlayerEvent {
    public final SeekRange range;

    public SeekRangeEvent(Player2 player, SeekRange range) {
        super(player);
        this.range = range;
    }
}
