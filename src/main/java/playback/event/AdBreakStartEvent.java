package playback.event;

import player.Player2;
import media.Defaults;

/**
 * Carries one Defaults value, stored as given, in the field named format.
 */
public final class AdBreakStartEvent extends PlayerEvent {

	public final Defaults format;

	public AdBreakStartEvent(Player2 player, Defaults format) {
        super(player);
		this.format = format;
	}

}
