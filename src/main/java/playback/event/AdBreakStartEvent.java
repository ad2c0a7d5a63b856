package playback.event;

import player.Player2;
import ads.AdClient;

/**
 * Carries one AdClient value, stored as given, in the field named format.
 */
public final class AdBreakStartEvent extends PlayerEvent {

	public final AdClient format;

	public AdBreakStartEvent(Player2 player, AdClient format) {
        super(player);
		this.format = format;
	}

}
