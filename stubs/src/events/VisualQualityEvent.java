package events;

import player.Player2;
import playback.event.PlayerEvent;

/** Stand-in for the player SDK's event of this name. */
public class VisualQualityEvent extends PlayerEvent {
    public VisualQualityEvent(Player2 player) {
        super(player);
    }
}
