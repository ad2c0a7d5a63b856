package config.parse;

import org.json.JSONException;
import org.json.JSONObject;
import playback.event.IntHolder;

/** Stand-in for the player SDK's ad schedule parser (not served): the schedule's count of breaks. */
public class AdScheduleParser {
    public static IntHolder parse(JSONObject adSchedule) throws JSONException {
        return new IntHolder(adSchedule.length());
    }
}
