/*
 * Event carrying the player and a single int field named progress, stored unchanged.
 */
package playback.event;

import player.Player2;

public final class AudioTrackChangedEvent extends PlayerEvent {

	public final int progress;

	public AudioTrackChangedEvent(Player2 player, int progress) {
        super(player);
		this.progress = progress;
	}

}
