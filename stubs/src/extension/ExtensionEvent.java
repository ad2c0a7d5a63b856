package extension;

import playback.event.PlayerEvent;
import player.Player2;

/** Stand-in for the player SDK's extension event (not served). */
public class ExtensionEvent extends PlayerEvent {
    public ExtensionEvent(Player2 player) {
        super(player);
    }
}
