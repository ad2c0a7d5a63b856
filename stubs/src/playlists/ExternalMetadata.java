package playlists;

/** Stand-in for the player SDK's external metadata cue of a playlist item (not served): its id and times. */
public class ExternalMetadata {
    public final int id;
    public final double startTime;
    public final double endTime;

    public ExternalMetadata(int id, double startTime, double endTime) {
        this.id = id;
        this.startTime = startTime;
        this.endTime = endTime;
    }
}
