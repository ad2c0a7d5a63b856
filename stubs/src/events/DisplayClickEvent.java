package events;

import player.Player2;
import playback.event.PlayerEvent;

/** Stand-in for the player SDK's event of this name. */
public class DisplayClickEvent extends PlayerEvent {
    public DisplayClickEvent(Player2 player) {
        super(player);
    }
}
