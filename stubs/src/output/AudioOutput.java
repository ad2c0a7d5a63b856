package output;

/** Stand-in for the player SDK's audio output (not served): where the volume controller sends mute. */
public interface AudioOutput {
}
