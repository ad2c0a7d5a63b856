/*
 * Event holding a raw list as ExoPlayer EventMessage entries; unlike most events here, the list
 * argument precedes the player.
 */
package playback.event;

import com.google.android.exoplayer2.metadata.emsg.EventMessage;
import java.util.List;
import player.Player2;

public final class EmsgEvent extends PlayerEvent {

	public final List<EventMessage> messages;

	public EmsgEvent(List messages, Player2 player) {
        super(player);
		this.messages = messages;
	}

}
