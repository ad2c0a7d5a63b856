/*
 * Event carrying the player and a media.Defaults value in the field errorSource, stored as given.
 */
package playback.event;

import player.Player2;
import media.Defaults;

public final class ErrorSourceEvent extends PlayerEvent {
    public final Defaults errorSource;

    public ErrorSourceEvent(Player2 player, Defaults errorSource) {
        super(player);
        this.errorSource = errorSource;
    }

}
