package events;

import player.Player2;
import playback.event.PlayerEvent;

/** Stand-in for the player SDK's event of this name: the skipped ad's creative type. */
public class AdSkippedEvent extends PlayerEvent {
    public final String creativeType;

    public AdSkippedEvent(Player2 player, String creativeType) {
        super(player);
        this.creativeType = creativeType;
    }
}
