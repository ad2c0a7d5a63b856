package playback.event;

import player.Player2;
import media.Defaults;

/**
 * Carries a single Defaults value in the final field named source.
 */
public final class AdBreakEndEvent extends PlayerEvent {

	public final Defaults source;

	public AdBreakEndEvent(Player2 player, Defaults source) {
		super(player);
		this.source = source;
	}

}
