package events;

import player.Player2;
import playback.event.PlayerEvent;

/** Stand-in for the player SDK's event of this name. */
public class ControlBarVisibilityEvent extends PlayerEvent {
    public boolean visible;

    public ControlBarVisibilityEvent(Player2 player) {
        super(player);
    }

    public ControlBarVisibilityEvent(Player2 player, boolean visible) {
        super(player);
        this.visible = visible;
    }
}
