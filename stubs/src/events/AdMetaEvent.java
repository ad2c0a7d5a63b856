package events;

import player.Player2;
import playback.event.PlayerEvent;

/** Stand-in for the player SDK's event of this name. */
public class AdMetaEvent extends PlayerEvent {
    public AdMetaEvent(Player2 player) {
        super(player);
    }
}
