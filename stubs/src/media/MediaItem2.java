package media;

/** Stand-in for the player SDK's media item (not served). */
public class MediaItem2 {
}
