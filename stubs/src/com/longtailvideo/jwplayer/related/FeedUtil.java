package com.longtailvideo.jwplayer.related;

import android.net.Uri;

import java.util.UUID;

/**
 * Stand-in for the player SDK's related feed helpers (not served): the feed's URL (a scheme-less
 * "//host/..." file gets https), whether it is an XML (RSS) feed, and a new id for a shown feed.
 */
final class FeedUtil {
    static String toFeedUrl(String file) {
        return file.startsWith("//") ? "https:" + file : file;
    }

    static boolean isXmlFeed(String url) {
        String path = Uri.parse(url).getPath();
        return path != null && (path.endsWith(".xml") || path.endsWith(".rss"));
    }

    static String newShownId() {
        return UUID.randomUUID().toString();
    }
}
