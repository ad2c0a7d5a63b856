/*
 * Supplies the current segments as one string for callers.
 */
package nz.co.valralor.vod.analytic;

public interface SegmentManager {

    String getSegments();
}
