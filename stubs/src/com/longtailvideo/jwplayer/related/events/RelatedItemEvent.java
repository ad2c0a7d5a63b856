package com.longtailvideo.jwplayer.related.events;

import player.media.Cue;

/** Stand-in for the player SDK's related feed event (not served): the next item and its feed's type. */
public final class RelatedItemEvent {
    public final Cue item;
    public final String feedType;

    public RelatedItemEvent(Cue item, String feedType) {
        this.item = item;
        this.feedType = feedType;
    }
}
