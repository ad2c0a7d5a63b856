/*
 * Event carrying int width and height plus a QualityLevel, which the level parameter fills into
 * the field videoSize.
 */
package playback.event;

import player.Player2;
import quality.QualityLevel;

public final class VideoSizeEvent extends PlayerEvent {

	public final int videoWidth;
	public final int videoHeight;
	public final QualityLevel videoSize;

	public VideoSizeEvent(Player2 player, int videoWidth, int videoHeight, QualityLevel level) {
        super(player);
		this.videoWidth = videoWidth;
		this.videoHeight = videoHeight;
		this.videoSize = level;
	}

}
