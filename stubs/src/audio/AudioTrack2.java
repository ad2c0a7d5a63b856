package audio;

/** Stand-in for the player SDK's audio track, which the audio tracks event lists. */
public class AudioTrack2 {
}
