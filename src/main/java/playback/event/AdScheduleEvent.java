/*
 * Event whose constructor passes a JSON object holding an "adschedule" key to the supplied parser,
 * printing and swallowing any JSONException.
 */
package playback.event;

import config.parse.AdScheduleParser;
import org.json.JSONException;
import org.json.JSONObject;
import player.Player2;

public final class AdScheduleEvent extends PlayerEvent {

	public final class AdSchedule extends IntHolder {

		protected AdSchedule() {
			super(0);
		}
	}

	public AdScheduleEvent(Player2 player, JSONObject adSchedule, AdScheduleParser parser) {
		super(player);
		// The parser is only called when the object is non-null and has the key, so parser may be
		// null in every other case.
		if (adSchedule != null && adSchedule.has("adschedule")) {
			try {
				// The parsed schedule is not kept.
				parser.parse(adSchedule);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

}
