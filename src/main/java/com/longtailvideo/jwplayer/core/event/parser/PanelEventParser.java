/*
 * Maps click-related constants to events: CLOSE gives ClickCloseEvent, OPEN gives ClickOpenEvent
 * and CLICK gives PlaybackClickEvent, while any other constant returns null. The payload is read
 * only for CLICK, through a read with an empty-string default that cannot throw.
 */
package com.longtailvideo.jwplayer.core.event.parser;

import org.json.JSONObject;

import com.longtailvideo.jwplayer.core.event.ClickEvent;

import events.PlaybackClickEvent;
import events.ClickCloseEvent;
import events.ClickOpenEvent;
import playback.event.PlayerEvent;

public final class PanelEventParser extends EventParser {
    public PanelEventParser() {
    }

    @Override
    public final PlayerEvent parse(Enum e, JSONObject data) {
        switch ((ClickEvent) e) {
            case CLOSE:
                return new ClickCloseEvent(getSource());
            case OPEN:
                return new ClickOpenEvent(getSource());
            case CLICK:
                data.optString("method", "");
                return new PlaybackClickEvent(getSource());
            default:
                return null;
        }
    }
}
