package ads;

/** Stand-in for the player SDK's ad schedule entry (not served): its type and offsets. */
public class AdGroup {
    public final String type;
    public final String offset;
    public final Object vmap;

    public AdGroup(String type, String offset, Object vmap) {
        this.type = type;
        this.offset = offset;
        this.vmap = vmap;
    }
}
