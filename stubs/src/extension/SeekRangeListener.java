package extension;

import events.EventListener;

/** Stand-in for the player SDK's seek range listener (not served). */
public interface SeekRangeListener extends EventListener {
    void setSeekRange(SeekRangeEvent event);
}
