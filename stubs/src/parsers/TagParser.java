package parsers;

/** Stand-in for the player SDK's ad tag parser (not served); the ad event parser only creates it. */
public class TagParser {
}
