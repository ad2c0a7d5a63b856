package tracking;

/** Stand-in for the player SDK's ad tracker, which the VAST ad controller is handed. */
public class AdTracker {
}
