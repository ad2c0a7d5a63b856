package events;

import player.Player2;
import playback.event.PlayerEvent;

/** Stand-in for the player SDK's event of this name. */
public class AdBreakIgnoredEvent extends PlayerEvent {
    public AdBreakIgnoredEvent(Player2 player) {
        super(player);
    }
}
