/*
 * Event carrying an int position and a single player.media.Cue, both stored exactly as the
 * constructor receives them.
 */
package playback.event;

import player.Player2;
import player.media.Cue;

public final class PlaylistItemEvent extends PlayerEvent {

	public final int position;
	public final Cue cue;

	public PlaylistItemEvent(Player2 player, int position, Cue cue) {
		super(player);
		this.position = position;
		this.cue = cue;
	}

}
