package parsers;

/** Stand-in for the player SDK's VMAP parser (not served); the ad event parser only creates it. */
public class VmapParser {
}
