/*
 * Event carrying a text string and an int size, both stored as passed to the constructor.
 */
package playback.event;

import player.Player2;

public final class SetupErrorEvent extends PlayerEvent {

	public final String text;
	public final int size;

	public SetupErrorEvent(Player2 player, String text, int size) {
        super(player);
		this.text = text;
		this.size = size;
	}

}
