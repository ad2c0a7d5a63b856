package audio;

/** Stand-in for the player SDK's audio track, which the audio tracks event lists: its name, language and group. */
public class AudioTrack2 {
    public final String name;
    public final String language;
    public final String groupId;
    public final boolean defaultTrack;
    public final boolean autoSelect;

    public AudioTrack2(String name, String language, String groupId, boolean defaultTrack, boolean autoSelect) {
        this.name = name;
        this.language = language;
        this.groupId = groupId;
        this.defaultTrack = defaultTrack;
        this.autoSelect = autoSelect;
    }
}
