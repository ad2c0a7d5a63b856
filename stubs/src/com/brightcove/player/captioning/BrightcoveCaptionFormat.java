/*
 * Stand-in for the video player SDK, which is not served: the type and language of a caption track.
 */
package com.brightcove.player.captioning;

public class BrightcoveCaptionFormat {
    private final String type;
    private final String language;

    public BrightcoveCaptionFormat(String type, String language) {
        this.type = type;
        this.language = language;
    }

    public String type() {
        return type;
    }

    public String language() {
        return language;
    }
}
