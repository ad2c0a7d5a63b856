package cues;

/** Stand-in for the player SDK's cue (not served). */
public class Cue {
}
