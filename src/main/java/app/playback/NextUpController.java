package app.playback;

import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.MutableLiveData;

import com.longtailvideo.jwplayer.core.PlayerApi;
import com.longtailvideo.jwplayer.core.PlayerConfig;
import com.longtailvideo.jwplayer.core.dispatch.ControlsEventDispatcher;
import com.longtailvideo.jwplayer.core.dispatch.FullscreenDispatcher;
import com.longtailvideo.jwplayer.core.dispatch.PlaybackEventDispatcher;
import com.longtailvideo.jwplayer.core.dispatch.PlaylistDispatcher;
import com.longtailvideo.jwplayer.core.dispatch.ViewableDispatcher;
import com.longtailvideo.jwplayer.core.event.FullscreenEvent;
import com.longtailvideo.jwplayer.core.event.PlaybackEvent;
import com.longtailvideo.jwplayer.core.event.PlaylistEvent;
import com.longtailvideo.jwplayer.core.event.ViewableEvent;
import com.longtailvideo.jwplayer.related.RelatedEventSender;
import com.longtailvideo.jwplayer.related.RelatedPlaylistController;
import com.longtailvideo.jwplayer.related.events.RelatedItemEvent;
import com.longtailvideo.jwplayer.related.events.RelatedItemsEvent;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import playerconfig.RelatedConfig;

import config.parse.PlaylistJson;

import listeners.CompleteListener;
import listeners.FullscreenListener;
import listeners.PlaylistItemListener;
import listeners.PlaylistListener;
import listeners.ViewableListener;

import org.json.JSONException;
import org.json.JSONObject;

import playback.event.CompleteEvent;
import playback.event.FullscreenChangeEvent;
import playback.event.PlaylistEvent2;
import playback.event.PlaylistItemEvent;
import events.ViewableChangeEvent;

import player.PlaybackState2;

import player.media.Cue;

import ui.controls.VisibilityTarget;

import util.JsonHolder;

/**
 * NextUpController shows a "next up" countdown and related feed items,
 * and controls playlist advance upon completion.
 */
public final class NextUpController extends ControlsMenuBase implements
        CompleteListener,
        PlaylistItemListener,
        PlaylistListener,
        FullscreenListener,
        ViewableListener,
        RelatedPlaylistController.FeedLoadListener {
    public PlaylistDispatcher playlistProvider;
    public ViewableDispatcher viewableEvents;
    public PlaybackEventDispatcher completeEvents;
    public FullscreenDispatcher fullscreenEvents;
    public PlayerApi playerController;
    public PlayerConfig stateSource;
    public final List<VisibilityTarget> visibilityTargets;

    public RelatedPlaylistController feedController;

    // number of seconds until playlist auto-advance
    public int countdownSeconds = 0;
    // whether the player is viewable
    public boolean viewable = false;
    // player state saved when the overlay is shown, used to resume playback once hidden
    public PlaybackState2 playerState;

    // set from the feed mode upon completion; while true the visibility targets stay hidden
    public Boolean autoAdvanceOverride = null;

    /**
     * Replaced with a fresh list on every attach, and passed to the feed controller with each
     * report.
     */
    public ArrayList feedItemsCache = new ArrayList();

    public final MutableLiveData<List<Cue>> playlistItems = new MutableLiveData<>();
    public final MutableLiveData<List<Cue>> feedItems = new MutableLiveData<>();
    public final MutableLiveData<Integer> currentIndex = new MutableLiveData<>();
    /**
     * Holds the configured countdown value from the related config, which also seeds
     * countdownSeconds.
     */
    public int nextIndex = 0;
    public final MutableLiveData<Boolean> enabled2 = new MutableLiveData<>();
    public final MutableLiveData<Boolean> fullscreen = new MutableLiveData<>();
    public final MutableLiveData<Boolean> overlayVisible = new MutableLiveData<>();
    public final MutableLiveData<String> nextUpTitle = new MutableLiveData<>();

    public final Handler handler;

    public NextUpController(
            ControlsEventDispatcher inputEvents,
            PlaylistDispatcher playlistProduct,
            ViewableDispatcher viewableStatus,
            PlaybackEventDispatcher completeEvents,
            FullscreenDispatcher fullscreenStatus,
            PlayerApi playerController,
            PlayerConfig config,
            ArrayList<VisibilityTarget> visibilityTargets,
            RelatedPlaylistController feedController
    ) {
        super(inputEvents);

        this.playlistProvider = playlistProduct;
        this.viewableEvents = viewableStatus;
        this.completeEvents = completeEvents;
        this.fullscreenEvents = fullscreenStatus;
        this.playerController = playerController;
        this.stateSource = config;
        this.visibilityTargets = visibilityTargets;
        this.feedController = feedController;

        // Bound to the main looper so countdownTask runs on the main thread, where
        // MutableLiveData.setValue must be called.
        handler = new Handler(Looper.getMainLooper());
    }

    @Override
    public final void onItemChanged(RelatedItemEvent event) {
    }

    @Override
    public final void onFeedUpdated(RelatedItemsEvent event) {
        // A null list leaves playlistItems and currentIndex untouched, but the feed is still
        // marked enabled.
        List<Cue> feedLevels = event.items;

        enabled2.setValue(true);

        if (feedLevels != null) {
            this.playlistItems.setValue(feedLevels);
            this.currentIndex.setValue(0);
        }

        // Without a related config, nextIndex keeps its previous value.
        RelatedConfig related = feedController.playingItem;

        if (related != null) {
            nextIndex = related.autoPlayTimer;
        }
    }

    @Override
    public final void onFeedItems(RelatedItemsEvent event) {
        feedItems.setValue(event.items);
    }

    /**
     * Attach to a player config and set default values.
     * @param config the player configuration to attach to.
     */
    @Override
    public final void attach(player.config.PlayerConfig config) {
        super.attach(config);

        // Must be set before playItem, selectItem or onComplete run, since they unbox this value.
        enabled2.setValue(false);
        overlayVisible.setValue(false);

        // Registration is undone with feedController.removeListener in detach.
        feedController.addListener(this);

        // listen for complete so we know when to (or not to) display this block.
        completeEvents.addListener(PlaybackEvent.COMPLETE, this);
        // listen for playlist changes, so we know when to (or not to) display this block.
        playlistProvider.addListener(PlaylistEvent.PLAYLIST_ITEM, this);
        // PLAYLIST is also needed so onPlaylist can disable the feed and replace the items.
        playlistProvider.addListener(PlaylistEvent.PLAYLIST, this);
        // listen for viewability changes, so they can be reported with feed events.
        viewableEvents.addListener(ViewableEvent.VIEWABLE, this);
        // listen for fullscreen changes, so we can track the fullscreen state.
        fullscreenEvents.addListener(FullscreenEvent.FULLSCREEN, this);

        List<Cue> levels = config.playlist;

        int index;

        if (levels != null && levels.size() > 0) {
            playlistItems.setValue(levels);
            Integer currentIndex = config.playlistIndex;
            // A missing playlistIndex means the first item.
            index = (currentIndex != null ? currentIndex : 0);
        } else {
            playlistItems.setValue(null);
            // -1 marks that there is no current item.
            index = -1;
        }

        this.currentIndex.setValue(index);

        this.feedItemsCache = new ArrayList<>();
    }

    /**
     * Update visibility, pausing playback while shown and resuming it once hidden.
     * @param visibility whether to show nextup.
     */
    @Override
    public final void setVisible(Boolean visibility) {
        List playlistLevels = playlistItems.getValue();
        List<VisibilityTarget> targets = visibilityTargets;
        boolean showing;

        // Without playlist items the block and its targets are always hidden, and playback is
        // neither paused nor resumed.
        if (playlistLevels == null) {
            super.setVisible(false);
            VisibilityTarget.setVisible(targets, false);

            return;
        }

        showing = Objects.requireNonNullElse(visibility, false);
        super.setVisible(showing);

        boolean targetsVisible = showing;

        // While the override is true the targets stay hidden even when showing. For example,
        // override true and showing true gives targetsVisible false. With null or false they
        // follow showing.
        if (autoAdvanceOverride != null) {
            targetsVisible = (!autoAdvanceOverride && showing);
        }

        VisibilityTarget.setVisible(targets, targetsVisible);

        if (showing) {
            // was playing?  keep track so we can resume on hiding
            playerState = stateSource.b;
            playerController.pause();
        }
        else if (playerState == PlaybackState2.PLAYING) {
            playerController.play();
        }
    }

    /**
     * Remove listeners and clear the feed items.
     */
    @Override
    public final void detach() {
        super.detach();

        feedController.removeListener(this);

        playlistProvider.removeListener(PlaylistEvent.PLAYLIST_ITEM, this);
        playlistProvider.removeListener(PlaylistEvent.PLAYLIST, this);
        viewableEvents.removeListener(ViewableEvent.VIEWABLE, this);
        completeEvents.removeListener(PlaybackEvent.COMPLETE, this);
        fullscreenEvents.removeListener(FullscreenEvent.FULLSCREEN, this);

        handler.removeCallbacks(countdownTask);

        // Empties the list held by feedItems in place rather than replacing it.
        if (feedItems.getValue() != null) {
            feedItems.getValue().clear();
        }
    }

    /**
     * Reset state when this block is no longer needed.
     */
    @Override
    public final void release() {
        super.release();
        // release cmp boundary
        playlistProvider = null;
        // release cmp boundary
        viewableEvents = null;
        // release cmp boundary
        completeEvents = null;
        // release cmp boundary
        fullscreenEvents = null;
        playerController = null;
        feedController = null;
        stateSource = null;
    }

    /**
     * Play the item at the given position.
     * Without a loaded feed the player's playlist is used directly.
     * @param index the index of the playlist item to play.
     */
    public final void playItem(int index) {
        // Without a loaded feed, the player plays the index directly and the overlay is hidden.
        if (!enabled2.getValue()) {
            playerController.playlistItem(index);
            setVisible(false);
            feedController.setFeedVisible(false, "play");

            return;
        }
        playFeedItem(index);
    }

    /**
     * Play the selected feed item, if the index is within the feed items.
     * @param index the index of the item to play.
     */
    public final void selectItem(int index) {
        // Indexes at or past the feed size are ignored. playFeedItem then reads playlistItems, so
        // the index must also be valid there.
        if (feedItems.getValue() == null || index >= feedItems.getValue().size()) {
            return;
        }

        if (!enabled2.getValue()) {
            feedController.reloadFeedItems();
        }

        if (playlistItems.getValue() == null || index >= playlistItems.getValue().size()) {
            return;
        }

        playFeedItem(index);
    }

    /**
     * Report the click on an item and play it.
     * @param index the index of the item to play.
     */
    public final void playFeedItem(int index) {
        // Requires playlistItems to be non-null and index to be within it.
        Cue targetItem = playlistItems.getValue().get(index);

        feedController.sendFeedClick("overlay", 0, feedItemsCache, targetItem, viewable);
        feedController.setFeedVisible(false, "play");
        playerController.a(targetItem, index, countdownSeconds);
    }

    /**
     * Report an automatic advance to the next item.
     * @param countdown the configured countdown; zero reports the "nextup" ui.
     */
    public final void reportAutoAdvance(int countdown) {
        // A countdown of 0 reports "nextup", and any other value reports "overlay".
        String ui = (countdown == 0 ? "nextup" : "overlay");
        RelatedPlaylistController controller = this.feedController;
        RelatedEventSender reporter = controller.relatedNotifier;
        JSONObject payload = new JSONObject();
        PlaylistJson playlistJson = JsonHolder.getPlaylistJson();

        // If a put fails, the partly filled payload is still sent.
        try {
            payload.put("mode", controller.feedType);
            payload.put("feedData", controller.feedData);
            payload.put("feedShownId", controller.feedShownId);
            payload.put("itemsShown", playlistJson.serializeItems(controller.feedItems));
            payload.put("ui", ui);
            payload.put("target", playlistJson.serializeItem(controller.currentItem));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        reporter.bridge.send("feedAutoAdvance", RelatedEventSender.toPlayJson(payload, controller.feedUrl));
    }

    /**
     * Start a countdown, play the next item or show the overlay upon {@link CompleteEvent},
     * depending on the feed mode.
     * @param event event indicating the completion of content.
     */
    @Override
    public final void onComplete(CompleteEvent event) {
        // only act when a feed has been loaded and there are items.
        if (!enabled2.getValue() || playlistItems.getValue() == null || playlistItems.getValue().size() == 0) {
            // Unboxes enabled2, and returns when playlistItems is null or empty.
            return;
        }

        currentIndex.setValue(0);

        RelatedConfig config = feedController.playingItem;

        if (config == null) {
            return;
        }

        String mode = config.onComplete;

        if (mode == null) {
            // A missing mode behaves like "none": it auto-advances without showing the overlay.
            mode = "none";
        }

        // autoplay advances and shows the overlay. none only advances. show only shows the
        // overlay. Any other mode does neither.
        boolean autoAdvance = (mode.equals("autoplay") || mode.equals("none"));

        // these modes show the overlay upon completion
        autoAdvanceOverride = (mode.equals("autoplay") || mode.equals("show"));

        if (autoAdvance && !playerController.g) {
            if (config.autoPlayTimer > 0) {
                nextIndex = config.autoPlayTimer;
                // The countdown starts at the configured value. For example, 5 shows 5, 4, 3, 2, 1
                // and plays item 0 about five seconds after completion.
                countdownSeconds = nextIndex;

                overlayVisible.setValue(true);
                updateTitle();
                // The first tick runs immediately. Later ticks are posted every 1000 ms.
                countdownTask.run();
            } else {
                // With no countdown, the override is cleared so the overlay is not shown while the
                // first item starts right away.
                autoAdvanceOverride = false;
                reportAutoAdvance(config.autoPlayTimer);
                playItem(0);
            }
        }

        // Never null here, because it is assigned above before this point.
        boolean overlay = autoAdvanceOverride;

        if (overlay) {
            setVisible(true);
            feedController.setFeedVisible(true, "complete");
            feedController.sendFeedShown("complete", "overlay", 0, feedItemsCache, viewable, countdownSeconds);

            return;
        }

        // Reached only when the override is false, so the overlay follows playerController.g
        // alone.
        overlay = (autoAdvanceOverride || playerController.g);
        setVisible(overlay);
    }

    /**
     * Track the fullscreen state.
     * @param event event indicating the fullscreen state.
     */
    @Override
    public final void onFullscreen(FullscreenChangeEvent event) {
        fullscreen.setValue(event.masked);
    }

    /**
     * Update internal state upon new playlist data.
     * @param event event containing new playlist data.
     */
    @Override
    public final void onPlaylist(PlaylistEvent2 event) {
        enabled2.setValue(false);
        this.playlistItems.setValue(event.cues);
    }

    /**
     * Update internal state upon new content loading.
     * @param event event indicating the loading content.
     */
    @Override
    public final void onPlaylistItem(PlaylistItemEvent event) {
        currentIndex.setValue(event.position);

        // Hiding also resumes playback if it was PLAYING when the overlay was shown.
        setVisible(false);

        nextUpTitle.setValue("Next Up");
        // Cancels any pending tick, so changing items mid-countdown stops the auto-advance.
        hideNextUp();
    }

    /**
     * Update internal state upon viewability changes.
     * @param event event indicating the viewability state.
     */
    @Override
    public final void onViewable(ViewableChangeEvent event) {
        viewable = event.viewable;
    }

    public final void hideNextUp() {
        overlayVisible.setValue(false);
        // This has no effect when no tick is pending.
        handler.removeCallbacks(countdownTask);

        if (feedController.playingItem != null) {
            nextUpTitle.setValue("Next Up");
        }
    }

    /**
     * Displays the value of the countdownSeconds.
     * Counts down once per second, then reports the auto-advance and plays the first item.
     */
    public final Runnable countdownTask = new Runnable() {
        @Override
        public void run() {
            // The title is updated before the decrement, so it shows the value still remaining.
            if (NextUpController.this.countdownSeconds > 0) {
                updateTitle();
                NextUpController.this.countdownSeconds--;
                handler.postDelayed(this, 1000L);
            } else {
                // Reached one tick after the count hits 0. It requires feedController.playingItem to still
                // be non-null.
                int start = Objects.requireNonNullElse(feedController.playingItem.autoPlayTimer, 0);
                reportAutoAdvance(start);
                // Always advances to the first item.
                NextUpController.this.playItem(0);
                hideNextUp();
            }
        }
    };

    public final void updateTitle() {
        RelatedConfig playingItem = feedController.playingItem;
        // "xx" is a placeholder replaced with the remaining seconds.
        String nextTitle = "Next Up in xx";

        if (playingItem != null && playingItem.autoPlayMessage != null) {
            nextTitle = playingItem.autoPlayMessage;
        }

        String title = nextTitle;
        String n = Integer.toString(NextUpController.this.countdownSeconds);

        // At 0 the label is published unchanged, with any "xx" left in place.
        if (NextUpController.this.countdownSeconds > 0) {
            // replace a standalone "xx" with the remaining seconds
            title = nextTitle.replaceAll("(?<=\\s)xx((?=\\s)|$)", n);
        }

        nextUpTitle.setValue(title);
    }
}
