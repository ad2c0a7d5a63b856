package nz.co.valralor.vod.errors;

/**
 * A video that is not available in the viewer's region, with the id of its video.
 */
public class GeoblockException extends Exception {
    private final String brightcoveId;

    public GeoblockException(String brightcoveId) {
        super("Geoblocked: " + brightcoveId);
        this.brightcoveId = brightcoveId;
    }

    public String getBrightcoveId() {
        return brightcoveId;
    }
}
