/*
 * Finds the item that follows the current one and decides when to show the next-up card. The next
 * item comes from the playlist or, once a non-empty related feed arrives, from that feed's queue,
 * and its labels are published as LiveData. Time and seek events pass the playhead to checkNextUp,
 * which compares it with a threshold taken from nextUpSeconds and shows or hides the card unless
 * menus are active. setActive(true) hides the card and blocks it, and setActive(false) checks
 * again at the last position. attach registers with four sources, detach undoes them, and release
 * drops the references.
 */
package app.playback;

import java.util.ArrayList;
import java.util.List;

import androidx.lifecycle.MutableLiveData;

import com.longtailvideo.jwplayer.core.PlayerApi;
import com.longtailvideo.jwplayer.core.dispatch.ControlsEventDispatcher;
import com.longtailvideo.jwplayer.core.dispatch.PlaylistDispatcher;
import com.longtailvideo.jwplayer.core.dispatch.SeekDispatcher;
import com.longtailvideo.jwplayer.core.dispatch.ViewableDispatcher;
import com.longtailvideo.jwplayer.core.event.PlaylistEvent;
import com.longtailvideo.jwplayer.core.event.SeekEvent;
import com.longtailvideo.jwplayer.core.event.ViewableEvent;
import com.longtailvideo.jwplayer.related.RelatedPlaylistController;
import com.longtailvideo.jwplayer.related.events.RelatedItemEvent;
import com.longtailvideo.jwplayer.related.events.RelatedItemsEvent;

import java.util.Objects;

import player.config.PlayerConfig;
import player.config.UiConfig;

import playback.event.PlaylistEvent2;
import playback.event.PlaylistItemEvent;
import events.SeekingEvent;
import playback.event.TimeEvent;
import events.ViewableChangeEvent;

import player.media.Cue;

import listeners.PlaylistItemListener;
import listeners.PlaylistListener;
import listeners.SeekListener;
import listeners.TimeListener;
import listeners.ViewableListener;

import ui.controls.MenuItem;

/* Next up: see if the player will go to another item after this one */
public final class NextUpViewModel extends ControlsMenuBase implements PlaylistItemListener, SeekListener, PlaylistListener, TimeListener, ViewableListener, MenuItem,
        RelatedPlaylistController.RelatedListener {
    public final MutableLiveData<String> nextUpTitle;
    public final MutableLiveData<String> nextUpDescription;
    public final MutableLiveData<Integer> nextUpRemaining;
    public PlaylistDispatcher playlistEvents;
    public SeekDispatcher timeEvents;
    public ViewableDispatcher viewEvents;
    public PlayerApi player;
    public RelatedPlaylistController nextUpManager;

    /**
     * Cues from the last playlist event; onPlaylistItem indexes into it, so a playlist event must
     * arrive before any playlist item event.
     */
    public List<Cue> playlist;
    /**
     * Related feed items, empty at start and replaced by each feed update.
     */
    public List<Cue> queue;
    /**
     * Cue that the card advertises; while it is null, checkNextUp does nothing.
     */
    public Cue currentNextUp;
    /**
     * Threshold in seconds from nextUpSeconds, or -10 if unset; a positive value is an absolute
     * time, while zero or a negative value is an offset from the end.
     */
    public int startItem;
    /**
     * Index of the next item in the playlist or queue, not of the item now playing.
     */
    public int currentIndex;
    /**
     * -1 until the first time event; checkNextUp never shows the card while it is negative.
     */
    public double duration;
    public double position;
    /**
     * Whole seconds left, truncated; for example, duration 120.0 at time 110.6 gives 9.
     */
    public int remaining;
    /**
     * null counts as auto-advance on; only an explicit false keeps the card from showing.
     */
    public Boolean autoAdvance;
    public boolean viewable;
    /**
     * Cleared on each new playlist item; while true, checkNextUp does nothing.
     */
    public boolean suppressed;
    /**
     * True while the next item comes from the related feed; sendFeedShown is sent only in this
     * mode.
     */
    public boolean usingQueue;
    /**
     * True while menus are active; checkNextUp then leaves visibility unchanged.
     */
    public boolean active;
    /** Whether the view shows its fixed label instead of the countdown. */
    public boolean useStaticLabel;

    public NextUpViewModel(
            ControlsEventDispatcher uiEvents,
            PlaylistDispatcher playlistEventDispatcher,
            SeekDispatcher timeEventDispatcher,
            ViewableDispatcher viewEventDispatcher,
            PlayerApi player,
            RelatedPlaylistController nextUpManager
    ) {
        super(uiEvents);

        usingQueue = false;
        viewable = false;
        queue = new ArrayList<>();
        duration = -1.0;
        position = -1.0;
        autoAdvance = null;

        playlistEvents = playlistEventDispatcher;
        timeEvents = timeEventDispatcher;
        viewEvents = viewEventDispatcher;
        this.player = player;
        this.nextUpManager = nextUpManager;
        nextUpTitle = new MutableLiveData<>();
        nextUpDescription = new MutableLiveData<>();
        nextUpRemaining = new MutableLiveData<>();
    }

    @Override
    public final void setActive(boolean active) {
        this.active = active;
        // Opening menus hides the card; closing them runs checkNextUp at the last known position,
        // so the card can return without waiting for a time event.
        if (active) {
            setVisible(Boolean.FALSE);
        } else {
            checkNextUp(position);
        }
    }

    @Override
    public final void attach(PlayerConfig config) {
        super.attach(config);
        nextUpManager.addListener(this);
        Integer offset = config.nextUpSeconds;
        // With the default of -10, the card shows during the last ten seconds.
        startItem = offset != null ? offset : -10;
        playlistEvents.addListener(PlaylistEvent.PLAYLIST, this);
        playlistEvents.addListener(PlaylistEvent.PLAYLIST_ITEM, this);
        timeEvents.addListener(SeekEvent.SEEK, this);
        timeEvents.addListener(SeekEvent.TIME, this);
        viewEvents.addListener(ViewableEvent.VIEWABLE, this);
        UiConfig uiConfig = config.uiConfig;
        // Without a UI config, autoAdvance keeps its previous value, which is null after
        // construction.
        if (uiConfig != null) {
            autoAdvance = uiConfig.autoAdvance;
        }
    }

    @Override
    public final void detach() {
        super.detach();
        nextUpManager.removeListener(this);
        playlistEvents.removeListener(PlaylistEvent.PLAYLIST, this);
        playlistEvents.removeListener(PlaylistEvent.PLAYLIST_ITEM, this);
        timeEvents.removeListener(SeekEvent.SEEK, this);
        timeEvents.removeListener(SeekEvent.TIME, this);
        viewEvents.removeListener(ViewableEvent.VIEWABLE, this);
    }

    @Override
    public final void release() {
        super.release();
        playlistEvents = null;
        timeEvents = null;
        viewEvents = null;
        player = null;
        nextUpManager = null;
    }

    public final List<Cue> currentItems() {
        // Returns a one-element subList view holding the next item of whichever list is in use.
        return usingQueue ? queue.subList(currentIndex, currentIndex + 1) : playlist.subList(currentIndex, currentIndex + 1);
    }

    public final void checkNextUp(double time) {
        // Does nothing, not even updating remaining, when there is no next item or the card is
        // suppressed.
        if (!(currentNextUp == null || suppressed)) {
            double total = duration;
            boolean show = false;
            // Example with duration 120: an offset of -10 shows the card from 110 s, 30 shows it
            // from 30 s, and 0 only at 120 s. With autoAdvance false it never shows.
            if (total >= 0.0d) {
                boolean enabled = Objects.requireNonNullElse(autoAdvance, true);
                int offset = startItem;
                // A positive offset is an absolute time, otherwise it is relative to the end
                if (offset > 0 ? enabled && time >= ((double) offset) : enabled && time >= total + ((double) offset)) {
                    show = true;
                }
            }
            remaining = (int) (duration - time);
            // Visibility changes only when the computed state differs and menus are inactive;
            // showing while in queue mode also reports the shown feed to nextUpManager with the
            // index, viewability and remaining seconds.
            if (!active && show != visible.getValue().booleanValue()) {
                setVisible(show);
                if (show && usingQueue) {
                    nextUpManager.sendFeedShown("time", "nextup", currentIndex, currentItems(), viewable, remaining);
                }
            }
        }
    }

    @Override
    public final void onPlaylist(PlaylistEvent2 event) {
        // A new playlist switches back to playlist mode but keeps the old queue contents.
        usingQueue = false;
        playlist = event.cues;
    }

    @Override
    public final void onPlaylistItem(PlaylistItemEvent event) {
        suppressed = false;
        player.g = false;
        setVisible(Boolean.FALSE);
        // The next item is one past the event's position; for example, position 2 in a five-item
        // playlist makes index 3 the next item.
        currentIndex = event.position + 1;
        currentNextUp = currentIndex == playlist.size() ? null : playlist.get(currentIndex);
        // At the end of the playlist the same index is tried in the queue, if the queue has items
        // and the index is in range; otherwise there is no next item.
        if (currentNextUp == null && queue.size() > 0) {
            currentNextUp = currentIndex >= queue.size() ? null : queue.get(currentIndex);
        }
        nextUpTitle.setValue(currentNextUp == null ? null : currentNextUp.image);
        nextUpDescription.setValue(currentNextUp == null ? null : currentNextUp.title);
    }

    @Override
    public final void onSeek(SeekingEvent event) {
        // A seek is checked against the seek offset, using the duration from the last time event.
        checkNextUp(event.offset);
    }

    @Override
    public final void onTime(TimeEvent event) {
        // The event's output is stored as duration and its input as position.
        duration = event.output;
        position = event.input;
        checkNextUp(position);
        // Truncation makes 60.0 - 59.5 = 0.5 become 0, which hides the card for the final fraction
        // of a second; the count is published on every time event, even when there is no next
        // item.
        int remaining2 = (int) (duration - position);
        nextUpRemaining.setValue(remaining2);
        if (remaining2 == 0) {
            setVisible(Boolean.FALSE);
        }
    }

    @Override
    public final void onViewable(ViewableChangeEvent event) {
        // Stored only to be passed to sendFeedShown.
        viewable = event.viewable;
    }

    @Override
    public final void onFeedUpdated(RelatedItemsEvent feedUpdate) {
        // A feed replaces the queue and switches to it when it has items. An empty feed leaves
        // currentIndex and currentNextUp as they were.
        queue = feedUpdate.items;
        usingQueue = queue.size() > 0;
        if (queue.size() > 0) {
            currentIndex = 0;
            currentNextUp = queue.get(0);
        }
    }

    @Override
    public final void onItemChanged(RelatedItemEvent itemChange) {
        // A related item change relabels the card; a null item clears both labels.
        Cue cue = itemChange.item;
        nextUpTitle.setValue(cue == null ? null : cue.image);
        nextUpDescription.setValue(cue != null ? cue.title : null);
    }
}
