package com.longtailvideo.jwplayer.related;

import com.longtailvideo.jwplayer.core.Bridge;

import java.util.List;

import config.parse.PlaylistJson;

import org.json.JSONException;
import org.json.JSONObject;

import player.media.Cue;
import util.JsonHolder;

/**
 * Sends events of the related feed to the player via the {@link Bridge}.
 */
public final class RelatedEventSender {

    public Bridge bridge;

    /**
     * Adds the related file, if any, and the play click action to the event and returns it as a string.
     */
    public static String toPlayJson(JSONObject json, String relatedFile) {
        try {
            if (relatedFile != null) {
                json.put("relatedFile", relatedFile);
            }
            json.put("onclick", "play");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    public RelatedEventSender(final Bridge bridge) {
        this.bridge = bridge;
    }

    /**
     * Makes the bridge call to notify the player that the related plugin is ready.
     */
    public final void notifyReady() {
        this.bridge.ready();
    }

    /**
     * Makes the bridge call to play the next item automatically.
     *
     * @param autoPlayTimer The amount of time to pause before auto-playing.
     * @param nextUpItem The next item to be played next.
     * @param position The position of the item.
     * @param feedData Data describing the feed.
     * @param relatedTrack Related file of the feed, if any.
     */
    public final void sendAutoplay(int autoPlayTimer, Cue nextUpItem, int position, JSONObject feedData, String relatedTrack) {
        PlaylistJson s = JsonHolder.getPlaylistJson();
        JSONObject event = new JSONObject();
        try {
            event.put("item", s.serializeItem(nextUpItem));
            event.put("feedData", feedData);
            // auto is always true and method always "manual" for this event.
            event.put("auto", true);
            event.put("autoplaytimer", autoPlayTimer);
            event.put("position", position);
            event.put("method", "manual");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        this.bridge.send("play", toPlayJson(event, relatedTrack));
    }

    /**
     * Makes the bridge call to open or close the feed; the feed's items are sent only when it is visible.
     */
    public final void sendFeedVisibility(String reason, List<Cue> feed, JSONObject feedData, String relatedTrack, boolean visibility, boolean isAutoplay) {
        JSONObject event = new JSONObject();
        try {
            event.put("visible", visibility);
            event.put("method", reason);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // A closed feed sends only visible and method, plus the fields added by toPlayJson.
        if (visibility) {
            PlaylistJson s = JsonHolder.getPlaylistJson();
            try {
                // "feed" carries the feed URL, not the items; the items go under "items".
                event.put("feed", relatedTrack);
                event.put("items", s.serializeItems(feed));
                event.put("autoplay", isAutoplay);
                event.put("feedData", feedData);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // The event name follows the visibility: "open" when shown, "close" when hidden.
        String name = visibility ? "open" : "close";
        this.bridge.send(name, toPlayJson(event, relatedTrack));
    }

    /**
     * Makes the bridge call reporting the items shown on a page of the feed.
     */
    public final void sendFeedShown(String method, String mode, String ui, int pageNumber, List<Cue> itemsOnPage, boolean isVisible, JSONObject feedData, String relatedTrack, String feedShownId, int autoTimer) {
        JSONObject event = new JSONObject();
        PlaylistJson s = JsonHolder.getPlaylistJson();
        try {
            event.put("mode", mode);
            event.put("feedData", feedData);
            event.put("feedShownId", feedShownId);
            event.put("itemsShown", s.serializeItems(itemsOnPage));
            event.put("page", pageNumber);
            event.put("reason", method);
            event.put("autoTimer", autoTimer);
            event.put("ui", ui);
            event.put("viewable", isVisible);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        this.bridge.send("feedShown", toPlayJson(event, relatedTrack));
    }

    /**
     * Makes the bridge call reporting a click on an item of the feed.
     */
    public final void sendFeedClick(String method, String mode, String ui, int pageNumber, List<Cue> itemsOnPage, Cue selectedItem, boolean isVisible, JSONObject feedData, String relatedTrack, String feedShownId) {
        JSONObject event = new JSONObject();
        PlaylistJson s = JsonHolder.getPlaylistJson();
        try {
            event.put("mode", mode);
            event.put("feedData", feedData);
            event.put("feedShownId", feedShownId);
            event.put("itemsShown", s.serializeItems(itemsOnPage));
            event.put("page", pageNumber);
            event.put("reason", method);
            event.put("ui", ui);
            event.put("viewable", isVisible);
            event.put("target", s.serializeItem(selectedItem));
            // The index is 1-based: the first item on the page gives 1. A selected item not on the
            // page gives 0, because indexOf returns -1.
            event.put("index", itemsOnPage.indexOf(selectedItem) + 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        this.bridge.send("feedClick", toPlayJson(event, relatedTrack));
    }
}
