/*
 * Fetches a related feed for the playing playlist, at most once per playlist, over a fresh Volley
 * queue and parses it as XML or JSON. onFeedUpdated must run first: it stores the related config
 * and registers the controller for error, playlist and playlist-item events, which drive the rest.
 * Each playlist item is marked seen and, before the last item, the next playlist item is
 * announced; on the last item the feed, minus seen items, is shown as the discovery feed. Feeds go
 * to the listeners and, through the RelatedEventSender, to the bridge, together with visibility,
 * shown, click and autoplay events.
 */
package com.longtailvideo.jwplayer.related;

import android.content.Context;

import com.longtailvideo.jwplayer.core.bridge.ErrorBridge;
import com.longtailvideo.jwplayer.core.dispatch.PlaybackEventDispatcher;
import com.longtailvideo.jwplayer.core.dispatch.PlaylistDispatcher;
import com.longtailvideo.jwplayer.core.event.PlaybackEvent;
import com.longtailvideo.jwplayer.core.event.PlaylistEvent;
import com.longtailvideo.jwplayer.related.events.RelatedItemEvent;
import com.longtailvideo.jwplayer.related.events.RelatedItemsEvent;

import playerconfig.RelatedConfig;

import playback.event.ErrorEvent;
import playback.event.PlaylistEvent2;
import playback.event.PlaylistItemEvent;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import config.parse.PlaylistJson;

import com.android.volley.NetworkResponse;
import com.android.volley.RequestQueue;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import listeners.ErrorListener;
import listeners.PlaylistItemListener;
import listeners.PlaylistListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

import player.media.Cue;
import util.JsonHolder;
import store.ConfigStore;

/**
 * Loads the related feed of the playing item, filters out items that were already played
 * and reports the feed to its listeners and, via the {@link RelatedEventSender}, to the player.
 */
public final class RelatedPlaylistController implements ErrorListener, PlaylistListener, PlaylistItemListener {

    private final Context context;
    public RelatedConfig playingItem;
    private final PlaybackEventDispatcher dispatcher;
    private final PlaylistDispatcher eventRegistry;
    private final ErrorBridge requestLoader;
    private final List<RelatedListener> listeners;
    /**
     * Media ids, or files for items without one, of playlist items played so far; filterSeen drops
     * feed items found here.
     */
    private final Set<String> seenFiles;
    private String playingFile;
    /**
     * Set when the last playlist item starts while no feed was requested, so the feed loaded next
     * is shown at once as the discovery feed.
     */
    private boolean playlistEnded;
    /**
     * Set by loadFeed and cleared only when a new playlist arrives, so it marks that a feed
     * request was already made for the current playlist and blocks further ones.
     */
    private boolean loading;
    private List<Cue> playlistItems;
    public RelatedEventSender relatedNotifier;
    public String feedUrl;
    private String reason;
    public String feedType;
    public List<Cue> feedItems;
    public Cue currentItem;
    /**
     * Id of the last feed-shown event, attached to later clicks; empty until sendFeedShown runs
     * and again after the feed is hidden.
     */
    public String feedShownId;
    public JSONObject feedData;
    private ConfigStore configStore;

    public RelatedPlaylistController(Context applicationContext, PlaybackEventDispatcher playbackEventDispatcher, PlaylistDispatcher playlistEventDispatcher, ErrorBridge errorBridge, RelatedEventSender relatedNotifier, ConfigStore configStore) {
        this.feedItems = new ArrayList<>();
        this.feedShownId = "";
        this.seenFiles = new HashSet<>();
        this.playlistEnded = false;
        this.loading = false;
        this.context = applicationContext;
        this.dispatcher = playbackEventDispatcher;
        this.eventRegistry = playlistEventDispatcher;
        this.requestLoader = errorBridge;
        this.relatedNotifier = relatedNotifier;
        this.listeners = new ArrayList<>();
        this.feedType = "playlist";
        this.configStore = configStore;
    }

    /**
     * Static entry points through which the request callbacks reach the private handlers;
     * ResponseListener uses routeFeedJson and routeFeedXml.
     */
    public static void routePlaylistError(RelatedPlaylistController controller, RequestQueue requestQueue, VolleyError error) {
        controller.handlePlaylistError(requestQueue, error);
    }

    public static void routeFeedError(RelatedPlaylistController controller, RequestQueue requestQueue, VolleyError error) {
        controller.handleFeedError(requestQueue, error);
    }

    public static void routeFeedJson(RelatedPlaylistController controller, RequestQueue requestQueue, JSONObject feedJson) {
        controller.parseFeedJson(requestQueue, feedJson);
    }

    public static void routeFeedXml(RelatedPlaylistController controller, RequestQueue requestQueue, String feedXml) {
        controller.parseFeedXml(requestQueue, feedXml);
    }

    public final void addListener(RelatedListener listener) {
        this.listeners.add(listener);
    }

    /**
     * After a playback error the controller stops following playback and playlist events until
     * onFeedUpdated registers it again.
     */
    @Override
    public final void onError(ErrorEvent e) {
        this.dispatcher.removeListener(PlaybackEvent.ERROR, this);
        this.eventRegistry.removeListener(PlaylistEvent.PLAYLIST_ITEM, this);
        this.eventRegistry.removeListener(PlaylistEvent.PLAYLIST, this);
    }

    public final void removeListener(RelatedListener l) {
        this.listeners.remove(l);
    }


    /**
     * A new playlist replaces the list used to find the next item and allows one more feed
     * request.
     */
    @Override
    public final void onPlaylist(PlaylistEvent2 event) {
        this.playlistItems = event.cues;
        this.loading = false;
    }

    /**
     * Must run before playlist items are handled: it stores the related config whose file is the
     * fallback feed source and tells the player the related plugin is ready.
     */
    public final void onFeedUpdated(RelatedConfig itemModel) {
        this.relatedNotifier.notifyReady();
        this.playingItem = itemModel;
        this.feedUrl = itemModel.file;
        this.playingFile = itemModel.file;
        this.dispatcher.removeListener(PlaybackEvent.ERROR, this);
        this.eventRegistry.removeListener(PlaylistEvent.PLAYLIST_ITEM, this);
        this.eventRegistry.removeListener(PlaylistEvent.PLAYLIST, this);

        this.dispatcher.addListener(PlaybackEvent.ERROR, this);
        this.eventRegistry.addListener(PlaylistEvent.PLAYLIST_ITEM, this);
        this.eventRegistry.addListener(PlaylistEvent.PLAYLIST, this);
        this.playlistEnded = false;
    }

    /**
     * Runs as each playlist item starts; the item is first recorded as seen so the feed will not
     * offer it again.
     */
    @Override
    public final void onPlaylistItem(PlaylistItemEvent requestLoader) {
        Cue i = requestLoader.cue;
        if (i.mediaId != null) {
            this.seenFiles.add(i.mediaId);
        } else {
            this.seenFiles.add(i.file);
        }

        // The item's own recommendations take priority over the related config's file; with
        // neither, the item is only recorded as seen.
        String feedFile = i.recommendations;
        if (feedFile != null || this.playingItem != null) {
            if (feedFile == null) {
                feedFile = this.playingItem.file;
            }

            // For a 3-item playlist lastIndex is 2, so only the item at position 2 takes the
            // end-of-playlist branch.
            int lastIndex = this.playlistItems.size() - 1;
            int currentIndex = requestLoader.position;
            if (currentIndex == lastIndex) {
                // If a feed was already requested for this playlist its stored items are shown
                // now; otherwise the flag makes updateFeed show the feed about to be loaded.
                if (this.loading) {
                    this.reloadFeedItems();
                } else {
                    this.playlistEnded = true;
                }
            } else {
                try {
                    // Before the end, listeners are told the next playlist item comes next; any
                    // exception from the lookup or a listener is swallowed.
                    this.currentItem = this.playlistItems.get(currentIndex + 1);
                    this.feedType = "playlist";
                    RelatedItemEvent iee = new RelatedItemEvent(this.currentItem, "playlist");

                    for (RelatedListener l : this.listeners) {
                        l.onItemChanged(iee);
                    }
                } catch (Exception e) {
                    ;
                }
            }

            // The item's feed file is tried first, then the playing file, and a warning is raised
            // when both are empty.
            if (!this.loading) {
                if (feedFile != null && !feedFile.isEmpty()) {
                    this.loadFeed(FeedUtil.toFeedUrl(feedFile));
                } else if (this.playingFile != null && !this.playingFile.isEmpty()) {
                    this.loadFeed(FeedUtil.toFeedUrl(this.playingFile));
                } else {
                    this.requestLoader.warn("Related file URI unavailable");
                }
            }
        }
    }

    /**
     * Each load makes its own queue, handed to the callbacks so the handlers can stop it when
     * done; the feed URL decides between an XML string request and a JSON object request.
     */
    private void loadFeed(String relatedTrack) {
        this.feedUrl = relatedTrack;
        this.loading = true;
        RequestQueue queue = Volley.newRequestQueue(context);
        if (FeedUtil.isXmlFeed(feedUrl)) {
            queue.add(createXmlRequest(queue));
        } else {
            queue.add(createJsonRequest(queue));
        }
    }

    // The response of this request is handed on as a string and parsed as XML.
    private StringRequest createXmlRequest(RequestQueue requestQueue) {
        // ResponseListener treats kind 1, like any value other than 0, as an XML response.
        return new StringRequest(feedUrl, new ResponseListener(this, requestQueue, 1), new FeedErrorListener(this, requestQueue, 1));
    }

    /**
     * The whole JSON response is kept as feedData for later events and its "playlist" array is
     * parsed into items; a null response does nothing.
     */
    private void parseFeedJson(RequestQueue requestQueue, JSONObject feedJson) {
        if (feedJson != null) {
            this.feedData = feedJson;
            PlaylistJson playlistJson = JsonHolder.getPlaylistJson();

            try {
                JSONArray playlistArray = this.feedData.getJSONArray("playlist");
                List<Cue> items = playlistJson.parseItems(playlistArray);
                this.updateFeed(items);
            } catch (JSONException e) {
                // A missing or malformed "playlist" array reports a parsing error instead of
                // updating the feed; the finally block stops the queue either way.
                this.requestLoader.errorWithCode("Error code: 302611 Related Feed JSON Parsing Error", 302611);
            } finally {
                requestQueue.stop();
            }

        }
    }


    /**
     * A RuntimeException cause with "Bad URL" in the message is reported as a malformed URL; any
     * other error goes through the status and timeout checks, and the queue is stopped in every
     * case.
     */
    private void handlePlaylistError(RequestQueue feedQueue, VolleyError error) {
        if (error.getCause() instanceof RuntimeException
            && error.getMessage() != null
            && error.getMessage().contains("Bad URL")) {
            reportMalformedUrl();
        } else {
            logNetworkError(error);
        }
        feedQueue.stop();
    }

    private void handleFeedError(RequestQueue feedQueue, VolleyError error) {
        if (error.getCause() instanceof RuntimeException
            && error.getMessage() != null
            && error.getMessage().contains("Bad URL")) {
            reportMalformedUrl();
        } else {
            logNetworkError(error);
        }
        feedQueue.stop();
    }


    // The response of this request is handed on as a JSON object.
    private JsonObjectRequest createJsonRequest(RequestQueue requestQueue) {
        return new JsonObjectRequest(this.feedUrl, new ResponseListener(this, requestQueue, 0), new FeedErrorListener(this, requestQueue, 0));
    }

    private void parseFeedXml(RequestQueue requestQueue, String feedXml) {
        try {
            // The early return for a null or empty body still runs the finally block, which stops
            // the queue.
            if (feedXml == null || (feedXml == null || feedXml.isEmpty())) {
                reportEmptyResponse();
                return;
            }

            SAXParserFactory factory = SAXParserFactory.newInstance();
            try {
                // The feed comes from the network, so its external entities are not resolved.
                factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
                factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            } catch (ParserConfigurationException | SAXException ignored) {
                // The parser does not support these features; it is used as it is.
            }
            SAXParser atomParser = factory.newSAXParser();
            XMLReader xmlReader = atomParser.getXMLReader();
            FeedXmlHandler handler = new FeedXmlHandler();
            xmlReader.setContentHandler(handler);
            InputSource inSource = new InputSource(new StringReader(feedXml));
            inSource.setEncoding("UTF-8");
            xmlReader.parse(inSource);
            // Holds one Cue per closed item element; after a successful parse it is not null,
            // since the root element creates it.
            List<Cue> items = handler.items;
            JSONObject json = new JSONObject();
            PlaylistJson s = JsonHolder.getPlaylistJson();

            try {
                // feedData becomes an object holding the serialized items under feed_data, as put
                // returns the object it was called on.
                this.feedData = json.put("feed_data", s.serializeItems(items));
            } catch (JSONException e) {
                e.printStackTrace();
            }

            this.updateFeed(items);
        } catch (ParserConfigurationException | SAXException | IOException e) {
            this.requestLoader.errorWithCode("Error code: 302601 Related Feed XML Parsing Error", 302601);
        } finally {
            requestQueue.stop();
        }
    }

    /**
     * If the playlist already ended, the feed is shown directly as discovery; otherwise it is
     * stored, filtered and offered only to FeedLoadListener listeners.
     */
    private void updateFeed(List<Cue> feed) {
        if (playlistEnded) {
            showFeedItems(feed);
            return;
        }
        if (this.feedItems != null) {
            this.feedItems.clear();
        }
        this.feedItems.addAll(feed);

        // feedItems is cleared and refilled, then replaced by the filtered list, so it ends
        // holding only unseen items.
        feed = this.filterSeen(feed);
        List<Cue> feedItems = feed;
        this.feedItems = feedItems;
        RelatedItemsEvent ilc = new RelatedItemsEvent(feedItems);
        Iterator<RelatedListener> iterator = this.listeners.iterator();

        while(iterator.hasNext()) {
            RelatedPlaylistController.RelatedListener l = iterator.next();
            if (l instanceof RelatedPlaylistController.FeedLoadListener) {
                ((RelatedPlaylistController.FeedLoadListener)l).onFeedItems(ilc);
            }
        }

    }

    /**
     * An item counts as seen when its media id, or its file if it has none, is in seenFiles. With
     * seen {a, b}, feed [a, c] gives [c]; feed [a, b] filters to nothing, so seenFiles is cleared
     * and [a, b] returned, letting the feed start over instead of going empty.
     */
    private List<Cue> filterSeen(List<Cue> feedItems) {
        if (feedItems != null && !this.seenFiles.isEmpty()) {
            List<Cue> filtered = new ArrayList<>();
            for (Cue i : feedItems) {
                if ((i.mediaId == null || !seenFiles.contains(i.mediaId)) &&
                    (i.mediaId != null || !seenFiles.contains(i.file))) {
                    filtered.add(i);
                }
            }
            if (filtered.isEmpty()) {
                seenFiles.clear();
                return feedItems;
            }
            return filtered;
        }
        return feedItems;
    }

    private void reportEmptyResponse() {
        this.requestLoader.errorWithCode("Error code: 302602 Related playlist returned is empty", 302602);
    }

    private void reportMalformedUrl() {
        this.requestLoader.errorWithCode("Error code: 302003 Related malformed URL", 302003);
    }

    /**
     * Only 4xx and 5xx statuses and timeouts raise an error, each with its own code; a 404 gives
     * the first, a 503 the second, and other failures report nothing here.
     */
    private void logNetworkError(VolleyError error) {
        NetworkResponse response = error.networkResponse;
        if (response != null) {
            if (response.statusCode >= 400 && response.statusCode <= 499) {
                requestLoader.errorWithCode("Error code: 302400 Related Feed NetworkError", 302400);
            }
            if (response.statusCode >= 500 && response.statusCode <= 599) {
                requestLoader.errorWithCode("Error code: 302599 Related Feed NetworkError", 302599);
            }
        }
        if(error instanceof TimeoutError) {
            requestLoader.errorWithCode("Error code: 302001 Related Feed NetworkError", 302001);
        }
    }

    /**
     * The first unseen item becomes the next one, the mode switches to discovery and the bridge
     * gets a playlist event with the items and feed data; each listener then hears onFeedUpdated
     * before onItemChanged. A null or empty list reports an empty feed.
     */
    private void showFeedItems(List<Cue> feedItems) {
        feedItems = this.filterSeen(feedItems);
        this.feedItems = feedItems;
        if (feedItems != null && feedItems.size() > 0) {
            this.currentItem = this.feedItems.get(0);
            this.feedType = "discovery";
            RelatedItemEvent iee = new RelatedItemEvent(this.currentItem, "discovery");
            RelatedItemsEvent ilc = new RelatedItemsEvent(this.feedItems);
            RelatedEventSender notifier = this.relatedNotifier;
            JSONObject event = new JSONObject();
            PlaylistJson s = JsonHolder.getPlaylistJson();

            try {
                event.put("playlist", s.serializeItems(this.feedItems));
                event.put("feedData", this.feedData);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            notifier.bridge.send("playlist", RelatedEventSender.toPlayJson(event, null));

            for (RelatedListener l : this.listeners) {
                l.onFeedUpdated(ilc);
                l.onItemChanged(iee);
            }

        } else {
            this.reportEmptyResponse();
        }
    }

    /**
     * Filters the stored items again, so items marked seen since they loaded are dropped before
     * showing.
     */
    public final void reloadFeedItems() {
        showFeedItems(this.feedItems);
    }

    public final void setFeedVisible(boolean visible, String method) {
        RelatedConfig selectee = this.playingItem;
        boolean autoplay;
        // Autoplay only when onComplete is exactly "autoplay"; a null action counts as "none".
        if (selectee != null
            && (selectee.onComplete == null ?
                "none" : selectee.onComplete).equals("autoplay")) {
            autoplay = true;
        } else {
            autoplay = false;
        }

        // Hiding clears the shown id, so clicks before the next sendFeedShown carry an empty id.
        if (!visible) {
            this.feedShownId = "";
        }

        this.relatedNotifier.sendFeedVisibility(method, this.feedItems, this.feedData, this.feedUrl, visible, autoplay);
    }

    /**
     * Each call makes a new shown id and stores the reason, both reused by later sendFeedClick
     * calls; feedType is sent as the mode.
     */
    public final void sendFeedShown(String method, String actionArea, int pageNumber, List<Cue> itemsOnPage, boolean isVisible, int animationTimeout) {
        this.reason = method;
        this.feedShownId = FeedUtil.newShownId();
        this.relatedNotifier.sendFeedShown(this.reason,
                                           this.feedType,
                                           actionArea,
                                           pageNumber,
                                           itemsOnPage,
                                           isVisible,
                                           this.feedData,
                                           this.feedUrl,
                                           this.feedShownId,
                                           animationTimeout);
    }

    public final void sendAutoplay(int position, Cue selectedItem, final int animationTimeout) {
        this.relatedNotifier.sendAutoplay(position, selectedItem, animationTimeout, this.feedData, this.feedUrl);
    }

    /**
     * Reports the click with the reason and shown id of the last sendFeedShown call; before any,
     * the reason is null and the id empty.
     */
    public final void sendFeedClick(String actionArea, int pageNumber, List<Cue> itemsOnPage, Cue selectedItem, boolean isVisible) {
        this.relatedNotifier.sendFeedClick(this.reason,
                                           this.feedType,
                                           actionArea,
                                           pageNumber,
                                           itemsOnPage,
                                           selectedItem,
                                           isVisible,
                                           this.feedData,
                                           this.feedUrl,
                                           this.feedShownId);
    }

    /**
     * Only listeners of this subtype receive onFeedItems, from updateFeed when a feed loads before
     * the playlist ends.
     */
    public interface FeedLoadListener extends RelatedListener {

        void onFeedItems(RelatedItemsEvent e);
    }

    public interface RelatedListener {

        void onItemChanged(RelatedItemEvent event);

        void onFeedUpdated(RelatedItemsEvent event);
    }
}
