package ads;

/** Stand-in for the player SDK's config of a linear ad, which has no schedule. */
public class LinearAd extends AdSource {
}
