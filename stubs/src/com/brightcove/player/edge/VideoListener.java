/*
 * Stand-in for the video player SDK, which is not served: hears the video a catalog request found,
 * or why it found none.
 */
package com.brightcove.player.edge;

import com.brightcove.player.model.Video;

import java.util.List;

public abstract class VideoListener {
    public abstract void onVideo(Video video);

    public void onError(List<CatalogError> errors) {
    }
}
