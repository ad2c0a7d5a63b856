/*
 * HlsTag subclass reporting type code 2; begin becomes the inherited time, while the metadata map
 * and the timeline Date are kept as given.
 */
package playback.event;

import java.util.Date;
import java.util.Map;
import player.Player2;

public final class DateRangeTag extends HlsTag {

	public final Map<String, String> metadata;
	public final Date timestamp;

	public DateRangeTag(Player2 player, Map<String, String> metadata, double begin, double duration, Date timeline) {
		super(player, begin);
		this.metadata = metadata;
		this.timestamp = timeline;
	}


	@Override
	public final int getType() { return 2; }

}
