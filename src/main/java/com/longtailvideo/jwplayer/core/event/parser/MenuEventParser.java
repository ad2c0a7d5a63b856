package com.longtailvideo.jwplayer.core.event.parser;

import org.json.JSONObject;

import com.longtailvideo.jwplayer.core.event.PanelEvent;

import events.PanelCloseEvent;
import events.PanelOpenEvent;
import playback.event.PlayerEvent;

public final class MenuEventParser extends EventParser {
    public MenuEventParser() {
    }

    @Override
    public final PlayerEvent parse(Enum e, JSONObject data) {
        // The payload is ignored; only the constant picks the event. Unlisted constants yield
        // null.
        switch ((PanelEvent) e) {
            case OPEN:
                return new PanelOpenEvent(getSource());
            case CLOSE:
                return new PanelCloseEvent(getSource());
            default:
                return null;
        }
    }
}
