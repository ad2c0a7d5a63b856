/*
 * Event carrying start and end doubles; nothing checks that start is not after end.
 */
package playback.event;

import player.Player2;

public final class TimeRangeEvent extends PlayerEvent {

	public final double start;
	public final double end;

	public TimeRangeEvent(Player2 player, double start, double end) {
        super(player);
		this.start = start;
		this.end = end;
	}

}
