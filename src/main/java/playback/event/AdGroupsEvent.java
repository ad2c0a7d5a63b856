/*
 * Wraps the player and a raw ArrayList of ad groups, exposed as a typed list and kept by
 * reference.
 */
package playback.event;

import java.util.ArrayList;
import java.util.List;
import ads.AdGroup;
import player.Player2;

public final class AdGroupsEvent extends PlayerEvent {

	public final List<AdGroup> groups;

	public AdGroupsEvent(Player2 player, ArrayList groups) {
        super(player);
		this.groups = groups;
	}

}
