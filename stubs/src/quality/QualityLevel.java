package quality;

/** Stand-in for the player SDK's quality level (not served). */
public class QualityLevel {
}
