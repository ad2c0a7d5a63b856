/*
 * Event carrying an int numerator and a double ratio, stored independently with no relation
 * enforced between them.
 */
package playback.event;

import player.Player2;

public final class RatioEvent extends PlayerEvent {

	public final int numerator;
	public final double ratio;

	public RatioEvent(Player2 player, int numerator, double ratio) {
        super(player);
		this.numerator = numerator;
		this.ratio = ratio;
	}

}
