package playback.event;

import player.Player2;
import ads.AdClient;

/**
 * Carries a single AdClient value in the final field named source.
 */
public final class AdBreakEndEvent extends PlayerEvent {

	public final AdClient source;

	public AdBreakEndEvent(Player2 player, AdClient source) {
		super(player);
		this.source = source;
	}

}
