/*
 * Holds buffer percent and duration, which stay zero unless passed.
 */
package events;

import player.Player2;
import playback.event.PlayerEvent;

/** Stand-in for the player SDK's event of this name. */
public class BufferChangeEvent extends PlayerEvent {
    public int bufferPercent;
    public double duration;

    public BufferChangeEvent(Player2 player) {
        super(player);
    }

    public BufferChangeEvent(Player2 player, int bufferPercent, double duration) {
        super(player);
        this.bufferPercent = bufferPercent;
        this.duration = duration;
    }
}
