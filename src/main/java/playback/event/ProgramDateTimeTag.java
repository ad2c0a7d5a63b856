/*
 * HlsTag subclass reporting type code 3; position becomes the inherited time and the timeline Date
 * is stored as timestamp.
 */
package playback.event;

import java.util.Date;
import player.Player2;

public final class ProgramDateTimeTag extends HlsTag {

	public final Date timestamp;

	public ProgramDateTimeTag(Player2 player, double position, double progress, Date timeline) {
		super(player, position);
		this.timestamp = timeline;
	}

	@Override
	public final int getType() { return 3; }

}
