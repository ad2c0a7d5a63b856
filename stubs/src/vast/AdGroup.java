/*
 * Stand-in for the interactive ad SDK's ad description, which is not served: the ad's length and
 * the address of its creative's page.
 */
package vast;

public class AdGroup {
    /** As "hours:minutes:seconds". */
    public String durationText;
    public Object iframeUrl;

    /** In seconds. */
    public double getDuration() {
        String[] parts = durationText.split(":");
        return Integer.parseInt(parts[0]) * 3600 + Integer.parseInt(parts[1]) * 60 + Double.parseDouble(parts[2]);
    }
}
