/*
 * Event exposing a raw ArrayList as List<MediaItem2>, keeping the caller's list itself rather than
 * a copy.
 */
package playback.event;

import java.util.ArrayList;
import java.util.List;
import player.Player2;
import media.MediaItem2;

public final class MediaItemsEvent extends PlayerEvent {

    public final List<MediaItem2> items;

    public MediaItemsEvent(Player2 player, ArrayList items) {
        super(player);
        this.items = items;
    }

}
