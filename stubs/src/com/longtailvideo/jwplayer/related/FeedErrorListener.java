package com.longtailvideo.jwplayer.related;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Stand-in for the player SDK's related feed error listener (not served): hands a failed request's
 * error to the controller, as ResponseListener hands on its response (kind 0 JSON, else XML).
 */
final class FeedErrorListener implements Response.ErrorListener {
    private final RelatedPlaylistController owner;
    private final RequestQueue queue;
    private final int kind;

    FeedErrorListener(RelatedPlaylistController owner, RequestQueue queue, int kind) {
        this.owner = owner;
        this.queue = queue;
        this.kind = kind;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        if (kind == 0) {
            RelatedPlaylistController.routePlaylistError(owner, queue, error);
        } else {
            RelatedPlaylistController.routeFeedError(owner, queue, error);
        }
    }
}
