/*
 * Event carrying two doubles, min and max, stored as passed with no ordering check between them.
 */
package playback.event;

import player.Player2;

public final class AdTimeEvent extends PlayerEvent {

	public final double min;
	public final double max;

	public AdTimeEvent(Player2 player, double min, double max) {
        super(player);
		this.min = min;
		this.max = max;
	}
}
