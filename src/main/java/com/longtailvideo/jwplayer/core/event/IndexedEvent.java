/*
 * An ErrorEvent carrying an extra public integer index; its superclass receives null as the third
 * argument.
 */
package com.longtailvideo.jwplayer.core.event;

import player.Player2;

import playback.event.ErrorEvent;

public final class IndexedEvent extends ErrorEvent {
    public final int index;

    public IndexedEvent(Player2 player, String err, int index, int code) {
        super(player, err, null, code);
        this.index = index;
    }
}
