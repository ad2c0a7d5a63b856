package com.longtailvideo.jwplayer.related;

import k7.p;
import k7.q_2;

import org.json.JSONObject;

public final class ResponseListener implements q_2.b_2 {

    public final int kind;
    public final RelatedPlaylistController owner;
    public final p callback;

    public ResponseListener(RelatedPlaylistController owner, p callback, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    final public void onResponse(Object feedXml) {
        // Kind 0 expects a JSONObject. Any other kind is treated as an XML string. A response of
        // the other type fails with a ClassCastException.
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
