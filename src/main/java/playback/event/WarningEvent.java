/*
 * ErrorEvent subclass that always stores a null exception; its shorter constructor uses -1 as the
 * error code.
 */
package playback.event;

import player.Player2;

public final class WarningEvent extends ErrorEvent {

    public WarningEvent(Player2 player, String message) {
        super(player, message, null, -1);
    }

    public WarningEvent(Player2 player, String message, int errorCode) {
        super(player, message, null, errorCode);
    }

}
