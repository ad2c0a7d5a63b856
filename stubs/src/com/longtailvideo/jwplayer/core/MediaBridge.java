package com.longtailvideo.jwplayer.core;

import android.os.Handler;

import com.longtailvideo.jwplayer.core.webview.GuardedWebView;

import config.parse.PlaylistJson;

/** Stand-in for the player SDK's bridge between its web core and the core's media, a renderer that is not rebuilt: it holds what it is given. */
public class MediaBridge {
    public final Handler handler;
    public final GuardedWebView webView;
    public final PlayerApi.Media media;
    public final PlaylistJson playlistJson;

    public MediaBridge(Handler handler, GuardedWebView webView, PlayerApi.Media media, PlaylistJson playlistJson) {
        this.handler = handler;
        this.webView = webView;
        this.media = media;
        this.playlistJson = playlistJson;
    }
}
