package seekrange;

/** Stand-in for the player SDK's seek range (not served): the length of the stream's seekable window, in seconds. */
public class SeekRange {
    public long dvrWindow;
}
