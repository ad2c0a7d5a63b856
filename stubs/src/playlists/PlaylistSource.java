package playlists;

/** Stand-in for the player SDK's media source of a playlist item (not served): its file, label, type and default. */
public class PlaylistSource {
    public final String file;
    public final String label;
    public final String type;
    public final boolean isDefault;

    public PlaylistSource(String file, String label, String type, boolean isDefault) {
        this.file = file;
        this.label = label;
        this.type = type;
        this.isDefault = isDefault;
    }
}
