package events;

import player.Player2;
import playback.event.PlayerEvent;

/** Stand-in for the player SDK's event of this name. */
public class ViewableChangeEvent extends PlayerEvent {
    public boolean viewable;

    public ViewableChangeEvent(Player2 player) {
        super(player);
    }

    public ViewableChangeEvent(Player2 player, boolean viewable) {
        super(player);
        this.viewable = viewable;
    }
}
