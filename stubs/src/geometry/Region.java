package geometry;

/** Stand-in for the player SDK's rectangle of a thumbnail in its sprite (not served), in pixels. */
public class Region {
    public int x;
    public int y;
    public int width;
    public int height;
}
