package playback.event;

import player.Player2;

/**
 * The base HLS tag reports type code 1; its subclasses override this to return 2 or 3.
 */
public class HlsTag extends PlayerEvent {

	public final double time;

	public HlsTag(Player2 player, double time) {
        super(player);
		this.time = time;
	}

	/** Type code of the tag; subclasses return their own code. */
	public int getType() {
		return 1;
	}

}
