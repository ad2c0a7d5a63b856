package errors;

import com.brightcove.player.event.Event;

/**
 * A playback error the video player reported, with the player's event that carried it.
 */
public class BrightcovePlaybackException extends Exception {
    public final Event event;

    public BrightcovePlaybackException(Event event, Throwable cause) {
        super("Playback error: " + event.getProperties(), cause);
        this.event = event;
    }
}
