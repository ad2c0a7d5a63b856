package parsers;

/** Stand-in for the player SDK's audio track helper (not served), which the audio track parser holds. */
public class AudioTrackHelper {
}
