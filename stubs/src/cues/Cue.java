package cues;

/** Stand-in for the player SDK's cue (not served): its start, text and kind, as the web core lists them. */
public class Cue {
    public final String begin;
    public final String text;
    public final String cueType;

    public Cue(String begin, String text, String cueType) {
        this.begin = begin;
        this.text = text;
        this.cueType = cueType;
    }
}
