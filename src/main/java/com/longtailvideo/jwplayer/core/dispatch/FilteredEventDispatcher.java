package com.longtailvideo.jwplayer.core.dispatch;

import android.os.Handler;

import java.util.Arrays;
import java.util.List;
import java.util.Set;

import playback.event.AdBreakEndEvent;
import playback.event.AdBreakStartEvent;
import events.EventListener;
import playback.event.PlayerEvent;
import playback.event.PlaylistItemEvent;

import com.longtailvideo.jwplayer.core.event.AdEvent;
import com.longtailvideo.jwplayer.core.event.EventType;
import com.longtailvideo.jwplayer.core.event.PlaylistEvent;

import listeners.AdBreakStartListener;
import listeners.AdBreakEndListener;
import listeners.PlaylistItemListener;

import ads.AdClient;

/**
 * A dispatcher that drops events while an IMA DAI ad break is running,
 * except for the event types given in the constructor.
 *
 * @param <T> the enum of event types handled by this dispatcher
 */
public abstract class FilteredEventDispatcher<T extends Enum<T> & EventType> extends AbstractEventDispatcher<T> implements AdBreakEndListener, AdBreakStartListener, PlaylistItemListener {
    /**
     * True only from the start of an IMA DAI break until its end or the next playlist item.
     */
    private boolean inAdBreak;
    private List<T> allowedTypes;

    public FilteredEventDispatcher(Handler handler, PlaylistDispatcher playlistDispatcher, AdEventDispatcher adEventDispatcher, T[] allowedTypes)
    {
        super(handler);
        this.allowedTypes = Arrays.asList(allowedTypes);

        // addListener checks each listener's interface, so this class must keep implementing the
        // three listener interfaces it registers for.
        playlistDispatcher.addListener(PlaylistEvent.PLAYLIST_ITEM, this);
        adEventDispatcher.addListener(AdEvent.AD_BREAK_START, this);
        adEventDispatcher.addListener(AdEvent.AD_BREAK_END, this);
    }

    /**
     * The check runs when the posted event is delivered, not when it is posted, so it uses the
     * ad-break state at delivery time.
     */
    @Override
    public final void dispatch(T type, Set<EventListener> listeners, PlayerEvent event)
    {
        boolean allowed = allowedTypes.contains(type);
        // During an IMA DAI ad break only the allowed types get through
        if (inAdBreak && !allowed) {
            return;
        }
        dispatchEvent(type, listeners, event);
    }

    public abstract void dispatchEvent(T type, Set<EventListener> listeners, PlayerEvent event);

    @Override
    public void onAdBreakEnd(AdBreakEndEvent event) {
        inAdBreak = false;
    }

    @Override
    public void onAdBreakStart(AdBreakStartEvent event) {
        // A break of any other format clears the flag instead of leaving it as it was.
        inAdBreak = event.format == AdClient.IMA_DAI;
    }

    @Override
    public void onPlaylistItem(PlaylistItemEvent event) {
        // A new playlist item ends filtering even if no break end event arrived.
        inAdBreak = false;
    }

}
