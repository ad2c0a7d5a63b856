/*
 * Event holding an ad's id, language and label strings plus int width and height, each stored
 * exactly as the constructor receives it.
 */
package playback.event;

import player.Player2;

public final class AdImpressionEvent extends PlayerEvent {
	public final String id;
	public final String language;
	public final String label;
	public final int width;
	public final int height;

	public AdImpressionEvent(Player2 player, String id, String language, String label, int width, int height) {
        super(player);
		this.id = id;
		this.language = language;
		this.label = label;
		this.width = width;
		this.height = height;
	}

}
