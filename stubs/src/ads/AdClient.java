package ads;

/** Stand-in for the player SDK's ad client kinds: the one the dispatchers compare with, the IMA and VAST clients. */
public enum AdClient {
    IMA_DAI,
    IMA,
    VAST
}
