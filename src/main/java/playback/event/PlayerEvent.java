package playback.event;

import player.Player2;

/**
 * Base of every playback event; it holds the player that raised it, and the reference is final.
 */
public class PlayerEvent {

    private final Player2 player;

    public PlayerEvent(Player2 player) {
        this.player = player;
    }

    /**
     * Get the player reference
     * @return The player
     */
    public Player2 getPlayer() {
        return player;
    }
}
