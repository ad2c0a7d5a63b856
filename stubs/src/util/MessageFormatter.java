/*
 * Stand-in for the interactive ad SDK's message names, which are not served: the playback state
 * that a playback update tells the creative's page.
 */
package util;

public final class MessageFormatter {
    /** 1 is playing, anything else paused. */
    public static String stateName(int playbackState) {
        return playbackState == 1 ? "playing" : "paused";
    }
}
