/*
 * Event carrying two doubles, input and output, kept as given with no relation enforced between
 * them.
 */
package playback.event;

import player.Player2;

public final class TimeEvent extends PlayerEvent {

	public final double input;
	public final double output;

	public TimeEvent(Player2 player, double input, double output) {
        super(player);
		this.input = input;
		this.output = output;
	}

}
