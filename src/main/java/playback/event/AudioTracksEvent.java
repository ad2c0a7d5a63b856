/*
 * Event carrying a raw ArrayList viewed as a list of AudioTrack2 and an int index, both stored as
 * passed without bounds checks.
 */
package playback.event;

import java.util.ArrayList;
import java.util.List;
import player.Player2;
import audio.AudioTrack2;

public final class AudioTracksEvent extends PlayerEvent {

	public final List<AudioTrack2> selections;
	public final int index;

	public AudioTracksEvent(Player2 player, ArrayList selections, int index) {
        super(player);
		this.selections = selections;
		this.index = index;
	}


}
