package vmap;

/** Stand-in for the player SDK's VMAP ad break reference (not served). */
public class AdBreakVmap {
    public final String tag;
    public final Object item;
    public final String breakId;
    public final String timeOffset;

    public AdBreakVmap(String tag, Object item, String breakId, String timeOffset) {
        this.tag = tag;
        this.item = item;
        this.breakId = breakId;
        this.timeOffset = timeOffset;
    }
}
