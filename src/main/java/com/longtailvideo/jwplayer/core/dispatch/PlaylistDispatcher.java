/*
 * Sends playlist notifications to their listener interfaces. PLAYLIST and PLAYLIST_ITEM pass the
 * cast event to onPlaylist or onPlaylistItem. PLAYLIST_COMPLETE casts the event to
 * PlaylistCompleteEvent, then calls onPlaylistComplete with no argument.
 */
package com.longtailvideo.jwplayer.core.dispatch;

import android.os.Handler;

import java.util.Set;

import playback.event.PlayerEvent;
import events.PlaylistCompleteEvent;
import playback.event.PlaylistItemEvent;
import playback.event.PlaylistEvent2;

import com.longtailvideo.jwplayer.core.event.PlaylistEvent;

import listeners.PlaylistCompleteListener;
import listeners.PlaylistItemListener;
import listeners.PlaylistListener;

public final class PlaylistDispatcher extends AbstractEventDispatcher {
    public PlaylistDispatcher(Handler handler) {
        super(handler);
    }

    @Override
    public final void dispatch(Enum type, Set listeners, PlayerEvent event) {
        // Here PlaylistEvent is the core.event enum; the event object for PLAYLIST is the
        // separately named PlaylistEvent2 from playback.event.
        switch (((PlaylistEvent) type)) {
            case PLAYLIST:
                PlaylistEvent2 ple = (PlaylistEvent2) event;
                for (PlaylistListener l : (Set<PlaylistListener>) listeners) {
                    l.onPlaylist(ple);
                }
                break;
            case PLAYLIST_ITEM:
                PlaylistItemEvent pie = (PlaylistItemEvent) event;
                for (PlaylistItemListener l : (Set<PlaylistItemListener>) listeners) {
                    l.onPlaylistItem(pie);
                }
                break;
            case PLAYLIST_COMPLETE:
                PlaylistCompleteEvent pce = (PlaylistCompleteEvent) event;
                for (PlaylistCompleteListener l : (Set<PlaylistCompleteListener>) listeners) {
                    l.onPlaylistComplete();
                }
                break;
        }
    }
}
