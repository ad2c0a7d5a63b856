/*
 * Wraps a batch of emsg EventMessages together with the player into one EmsgEvent and passes that
 * same event to every MetadataListener. The player is null until onPlayerInitialized runs.
 */
package com.longtailvideo.jwplayer.metadata;

import com.google.android.exoplayer2.metadata.emsg.EventMessage;

import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import playback.event.EmsgEvent;

import listeners.MetadataListener;

import player.Player2;

public final class MetadataEmitter implements Player2.InitializedListener {
    public Set<MetadataListener> listeners = new CopyOnWriteArraySet<>();
    private Player2 player;

    public final void dispatchMetadata(List<EventMessage> emsgs) {
        EmsgEvent event = new EmsgEvent(emsgs, player);
        for (MetadataListener listener : listeners) {
            listener.onMetadata(event);
        }
    }

    @Override
    public final void onPlayerInitialized(Player2 player) {
        this.player = player;
    }
}
