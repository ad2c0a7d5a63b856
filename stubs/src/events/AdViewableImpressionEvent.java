package events;

import config.parse.AdScheduleParser;
import org.json.JSONObject;
import player.Player2;
import playback.event.PlayerEvent;

/** Stand-in for the player SDK's event of this name: the ad's schedule JSON, with the parser that reads it. */
public class AdViewableImpressionEvent extends PlayerEvent {
    public final JSONObject adSchedule;
    public final AdScheduleParser parser;

    public AdViewableImpressionEvent(Player2 player, JSONObject adSchedule, AdScheduleParser parser) {
        super(player);
        this.adSchedule = adSchedule;
        this.parser = parser;
    }
}
