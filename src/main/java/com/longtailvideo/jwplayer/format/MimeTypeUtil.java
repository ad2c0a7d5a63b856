package com.longtailvideo.jwplayer.format;

import android.net.Uri;

import java.util.Locale;

public final class MimeTypeUtil {

    /**
     * Returns the stream type by comparing the given mime type with a
     * list of known mime types: 0 for Smooth Streaming, 1 for DASH, 2 for HLS
     * and 3 if the given mime type is not found.
     *
     * @param mimeType mime type or stream format name
     * @return stream type indicating a DASH, HLS or SSTR stream.
     */
    public static int getStreamType(String mimeType) {
        // mimeType must not be null. Only the short name "ism" maps to 0, so the full Smooth
        // Streaming mime type returns 3.
        switch (mimeType.toLowerCase()) {

            case "application/x-mpegurl":
            case "hls":
                return 2;

            case "application/dash+xml":
            case "mpd":
                return 1;

            case "ism":
                return 0;
        }
        return 3;
    }

    /**
     * Matches by substring of the last path segment, and the first hit wins. For example,
     * "clip.mpd.mp4" gives DASH because "mpd" is tested before "mp4". Likewise "mpa" is tested
     * before "mp3". A URI without a path gives "UNKNOWN".
     */
    public static String getMimeType(Uri uri) {
        String stringUri = uri.getLastPathSegment();
        if (stringUri == null) {
            return "UNKNOWN";
        }
        if (stringUri.toLowerCase(Locale.US).contains("mpd")) {
            // MPD
            return "application/dash+xml";
        } else if (stringUri.toLowerCase(Locale.US).contains("m3u8")) {
            // HLS
            return "application/x-mpegurl";
        } else if (stringUri.toLowerCase(Locale.US).contains("ism")) {
            // SS
            return "application/vnd.ms-sstr+xml";
        } else if (stringUri.toLowerCase(Locale.US).contains("webm")) {
            // WEBM
            return "video/webm";
        } else if (stringUri.toLowerCase(Locale.US).contains("mp4")) {
            // MP4
            return "video/mp4";
        } else if (stringUri.toLowerCase(Locale.US).contains("m4a")) {
            // AAC
            return "audio/m4a";
        } else if (stringUri.toLowerCase(Locale.US).contains("mpa")) {
            // MP3
            return "audio/mpeg";
        } else if (stringUri.toLowerCase(Locale.US).contains("mp3")) {
            // MP3
            return "audio/mp3";
        } else {
            return "UNKNOWN";
        }
    }
}
