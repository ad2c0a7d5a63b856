/*
 * Turns HLS playlist tags into position-triggered ExoPlayer messages and notifies
 * TagChangeListeners when playback reaches a new tag. On each timeline change, earlier messages
 * are cancelled, tags are parsed with HlsTagParser, and one message is scheduled per tag. Delivery
 * lands in handleMessage, which compares against activeTag, and a seek clears activeTag so tags
 * can fire again. onPlayerInitialized must run first for parsed tags to carry the player, and
 * playerCore must be set for anything to be scheduled.
 */
package com.longtailvideo.jwplayer.metadata;

import android.os.Handler;

import com.google.android.exoplayer2.PlayerMessage;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.hls.HlsManifest;
import com.google.android.exoplayer2.source.hls.playlist.HlsMediaPlaylist;
import com.longtailvideo.jwplayer.core.dispatch.SeekDispatcher;
import com.longtailvideo.jwplayer.core.event.SeekEvent;
import com.longtailvideo.jwplayer.metadata.hls.HlsTagParser;
import com.longtailvideo.jwplayer.playback.Resettable;
import com.longtailvideo.jwplayer.player.PlayerCore;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import playback.event.DateRangeTag;
import playback.event.HlsTag;
import playback.event.ProgramDateTimeTag;
import events.SeekedEvent;

import listeners.SeekedListener;
import listeners.TagChangeListener;

import player.Player2;

public final class HlsMetadataHandler implements PlayerMessage.Target, Player2.InitializedListener, SeekedListener, Resettable {
    /**
     * Copy-on-write, so listeners can be added or removed while a tag change is being dispatched.
     */
    public Set<TagChangeListener> listeners = new CopyOnWriteArraySet<>();
    private List<HlsTag> tags = new ArrayList<>();
    private Player2 player;
    private long startTimeMs;
    private List<PlayerMessage> pendingMessages = new ArrayList<>();
    public PlayerCore playerCore;
    private HlsTag activeTag;

    public HlsMetadataHandler(SeekDispatcher seekDispatcher) {
        seekDispatcher.addListener(SeekEvent.SEEKED, this);
    }

    @Override
    public final void onTimelineChanged(Timeline timeline, Object manifest) {
        // Cancelling first keeps messages scheduled for a previous playlist from firing during the
        // new one.
        cancelPendingMessages();
        if (manifest instanceof HlsManifest) {
            HlsManifest hlsManifest = (HlsManifest) manifest;
            HlsMediaPlaylist playlist = hlsManifest.mediaPlaylist;
            startTimeMs = playlist.startTimeUs / 1000;

            List<HlsTag> hlsTags = HlsTagParser.parseTags(playlist.tags, player);
            tags = hlsTags;
            if (playerCore != null) {
                for (HlsTag hlsTag : hlsTags) {
                    // Type 3 is a program date time tag, type 2 a date range tag
                    boolean isPDT = hlsTag.getType() == 3;
                    boolean isDateRage = hlsTag.getType() == 2;
                    long positionMs;
                    if (isPDT) {
                        Date timestamp = ((ProgramDateTimeTag) hlsTag).timestamp;
                        // Wall-clock tag time minus playlist start: a timestamp of 1,005,000 ms
                        // with startTimeMs 1,000,000 gives position 5000 ms.
                        positionMs = timestamp.getTime() - startTimeMs;
                    } else if (isDateRage) {
                        Date startDate = ((DateRangeTag) hlsTag).timestamp;
                        if (startDate != null) {
                            long dateTimeMs = startDate.getTime() - startTimeMs;
                            positionMs = dateTimeMs;
                        } else {
                            // The cast applies before multiplying, so a time of 12.5 s becomes
                            // 12000 ms.
                            positionMs = (long) ((DateRangeTag) hlsTag).time * 1000;
                        }
                    } else {
                        positionMs = (long) hlsTag.time * 1000;
                    }

                    // The Handler is bound to the calling thread's Looper, which then receives
                    // handleMessage. Keeping messages after delivery lets a tag fire again when
                    // playback passes its position again.
                    PlayerMessage message = playerCore.exoPlayer
                            .createMessage(this)
                            .setPosition(positionMs)
                            .setDeleteAfterDelivery(false)
                            .setHandler(new Handler())
                            .setPayload(hlsTag).send();
                    pendingMessages.add(message);
                }
            }
        }
    }

    @Override
    public final void handleMessage(int messageType, Object payload) {
        if (payload instanceof HlsTag) {
            // A repeat delivery of the active tag is ignored, so listeners hear only changes.
            if (!payload.equals(activeTag)) {
                activeTag = (HlsTag) payload;
                for (TagChangeListener listener : listeners) {
                    listener.onTagChanged();
                }
            }
        }
    }

    @Override
    public final void onPlayerInitialized(Player2 player) {
        this.player = player;
    }

    @Override
    public final void onSeeked(SeekedEvent event) {
        // Clearing lets the next message delivered after a seek notify listeners, even for the
        // same tag.
        activeTag = null;
    }

    public final void cancelPendingMessages() {
        for (PlayerMessage message : pendingMessages) {
            message.cancel();
        }
        pendingMessages.clear();
    }
}
