/*
 * Event carrying the player and one boolean flag named drm.
 */
package playback.event;

import player.Player2;

public final class DrmEvent extends PlayerEvent {

	public final boolean drm;

	public DrmEvent(Player2 player, boolean drm) {
        super(player);
		this.drm = drm;
	}
}
