package events;

import player.Player2;
import playback.event.PlayerEvent;

/** Stand-in for the player SDK's event of this name. */
public class LevelsChangedEvent extends PlayerEvent {
    public int currentQuality;

    public LevelsChangedEvent(Player2 player) {
        super(player);
    }

    public LevelsChangedEvent(Player2 player, int currentQuality) {
        super(player);
        this.currentQuality = currentQuality;
    }
}
