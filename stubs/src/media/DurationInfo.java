package media;

/** Stand-in for the player SDK's duration of the item playing (not served), in seconds. */
public class DurationInfo {
    public double duration;
}
