/*
 * Holds mode, reason and quality, which stay default unless passed.
 */
package events;

import player.Player2;
import playback.event.PlayerEvent;

/** Stand-in for the player SDK's event of this name. */
public class VisualQualityEvent extends PlayerEvent {
    public int mode;
    public int reason;
    public quality.QualityLevel quality;

    public VisualQualityEvent(Player2 player) {
        super(player);
    }

    public VisualQualityEvent(Player2 player, int mode, int reason, quality.QualityLevel quality) {
        super(player);
        this.mode = mode;
        this.reason = reason;
        this.quality = quality;
    }
}
