package thumbnail;

import geometry.Region;

/** Stand-in for the player SDK's seek thumbnail (not served): the time span it shows, its sprite and its region there. */
public class Thumbnail {
    public double start;
    public double end;
    public String spriteKey;
    public Region region;
}
