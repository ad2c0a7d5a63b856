package com.longtailvideo.jwplayer;

import com.longtailvideo.jwplayer.core.dispatch.PlaybackEventDispatcher;
import com.longtailvideo.jwplayer.core.dispatch.PlaylistDispatcher;
import com.longtailvideo.jwplayer.core.dispatch.SeekDispatcher;

import analytics.ProviderHost;
import player.Player2;

/**
 * Stand-in for the player SDK's playback state hub (shrunk name), which the live player doesn't
 * use: it holds the dispatchers and the media provider holder it is given, and the player once set up.
 */
public class b_2 implements Player2.InitializedListener {
    public SeekDispatcher seekEvents;
    public PlaybackEventDispatcher playerEvents;
    public PlaylistDispatcher playlistEvents;
    public ProviderHost providerHost;
    public Player2 player;

    public b_2(SeekDispatcher seekEvents, PlaybackEventDispatcher playerEvents, PlaylistDispatcher playlistEvents, ProviderHost providerHost) {
        this.seekEvents = seekEvents;
        this.playerEvents = playerEvents;
        this.playlistEvents = playlistEvents;
        this.providerHost = providerHost;
    }

    @Override
    public void onPlayerInitialized(Player2 player) {
        this.player = player;
    }
}
