/*
 * Stand-in for the video player SDK, which is not served: the language of a caption track.
 */
package com.brightcove.player.captioning;

public class BrightcoveCaptionFormat {
    private final String language;

    public BrightcoveCaptionFormat(String language) {
        this.language = language;
    }

    public String language() {
        return language;
    }
}
