package events;

import player.Player2;
import playback.event.PlayerEvent;

/** Stand-in for the player SDK's event of this name. */
public class AdWarningEvent extends PlayerEvent {
    public AdWarningEvent(Player2 player) {
        super(player);
    }
}
