package com.longtailvideo.jwplayer.util;

/** Stand-in for the player SDK's string helper (not served). */
public final class StringUtil {
    private StringUtil() {
    }

    /** The value, or the fallback when it is null or empty. */
    public static String orDefault(String value, String fallback) {
        return value == null || value.isEmpty() ? fallback : value;
    }
}
