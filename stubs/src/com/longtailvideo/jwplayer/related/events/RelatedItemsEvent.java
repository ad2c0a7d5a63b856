package com.longtailvideo.jwplayer.related.events;

import java.util.List;

import player.media.Cue;

/** Stand-in for the player SDK's related feed event (not served): the feed's items. */
public final class RelatedItemsEvent {
    public final List<Cue> items;

    public RelatedItemsEvent(List<Cue> items) {
        this.items = items;
    }
}
