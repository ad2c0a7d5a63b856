/*
 * Receives a finished feed request and forwards the body, with the queue that ran it, to the
 * controller's JSON or XML parser.
 */
package com.longtailvideo.jwplayer.related;

import com.android.volley.RequestQueue;
import com.android.volley.Response;

import org.json.JSONObject;

public final class ResponseListener implements Response.Listener {

    /**
     * 0 passes the body on as a JSONObject to the JSON parser; any other value passes it as a
     * String to the XML parser.
     */
    public final int kind;
    public final RelatedPlaylistController owner;
    public final RequestQueue callback;

    public ResponseListener(RelatedPlaylistController owner, RequestQueue callback, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    final public void onResponse(Object feedXml) {
        switch (kind) {
            case 0:
                RelatedPlaylistController.routeFeedJson(owner, callback, (JSONObject) feedXml);
                break;
            default:
                RelatedPlaylistController.routeFeedXml(owner, callback, (String) feedXml);
                break;
        }
    }
}
