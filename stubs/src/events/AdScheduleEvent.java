package events;

import java.util.List;
import player.Player2;
import playback.event.PlayerEvent;

/** Stand-in for the player SDK's event of this name: the schedule's ad breaks. */
public class AdScheduleEvent extends PlayerEvent {
    public final List<?> adBreaks;

    public AdScheduleEvent(Player2 player, List<?> adBreaks) {
        super(player);
        this.adBreaks = adBreaks;
    }
}
