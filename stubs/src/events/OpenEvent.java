package events;

import java.util.List;
import player.Player2;
import playback.event.PlayerEvent;

/** Stand-in for the player SDK's event of this name: the items opened. */
public class OpenEvent extends PlayerEvent {
    public final List<?> items;

    public OpenEvent(Player2 player, List<?> items) {
        super(player);
        this.items = items;
    }
}
