package ads;

/** Stand-in for the player SDK's ad client kinds: the one the dispatchers compare with. */
public enum AdClient {
    IMA_DAI
}
