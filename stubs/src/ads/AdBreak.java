package ads;

/** Stand-in for the player SDK's ad break (not served), which the IMA ads manager queues, with its skip offset. */
public class AdBreak {
    public Integer skipOffset;
}
