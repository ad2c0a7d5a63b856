package events;

import java.util.List;
import player.Player2;
import playback.event.PlayerEvent;

/** Stand-in for the player SDK's event of this name: the ad's companions. */
public class AdCompanionsEvent extends PlayerEvent {
    public final List<?> companions;

    public AdCompanionsEvent(Player2 player, List<?> companions) {
        super(player);
        this.companions = companions;
    }
}
