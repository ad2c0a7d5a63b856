package events;

import player.Player2;
import playback.event.PlayerEvent;

/** Stand-in for the player SDK's event of this name. */
public class VolumeChangeEvent extends PlayerEvent {
    public int volume;

    public VolumeChangeEvent(Player2 player) {
        super(player);
    }

    public VolumeChangeEvent(Player2 player, int volume) {
        super(player);
        this.volume = volume;
    }
}
