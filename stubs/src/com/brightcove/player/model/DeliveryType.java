/*
 * Stand-in for the video player SDK, which is not served: how a video source is delivered.
 */
package com.brightcove.player.model;

public enum DeliveryType {
    DASH, HLS, MP4, UNKNOWN;

    /** The delivery type of a source's MIME type. */
    public static DeliveryType fromMimeType(String type) {
        if ("application/dash+xml".equals(type)) {
            return DASH;
        }
        if ("application/x-mpegURL".equalsIgnoreCase(type)) {
            return HLS;
        }
        return "video/mp4".equals(type) ? MP4 : UNKNOWN;
    }
}
