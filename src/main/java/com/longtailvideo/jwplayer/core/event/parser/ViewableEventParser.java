/*
 * Turns the VIEWABLE constant into a ViewableChangeEvent; other constants return null.
 */
package com.longtailvideo.jwplayer.core.event.parser;

import org.json.JSONObject;

import com.longtailvideo.jwplayer.core.event.ViewableEvent;

import playback.event.PlayerEvent;
import events.ViewableChangeEvent;

public final class ViewableEventParser extends EventParser {
    public ViewableEventParser() {
    }

    @Override
    public final PlayerEvent parse(Enum e, JSONObject data) {
        switch ((ViewableEvent) e) {
            case VIEWABLE:
                // Any positive "viewable" value counts as viewable, so 1 gives true, while 0, a
                // negative number or a missing field gives false.
                return new ViewableChangeEvent(getSource(), data.optInt("viewable", 0) > 0);
            default:
                return null;
        }
    }

}
