package ads;

/** Stand-in for the player SDK's ad break (not served), which the IMA ads manager queues. */
public class AdBreak {
}
