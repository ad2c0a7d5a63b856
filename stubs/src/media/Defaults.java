package media;

/** Stand-in for the player SDK's error source (not served). */
public class Defaults {
}
