package com.longtailvideo.jwplayer.core.event.parser;

import com.longtailvideo.jwplayer.core.event.ControlsEvent;
import events.ControlBarVisibilityEvent;
import events.DisplayClickEvent;
import playback.event.PlayerEvent;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parser for control events
 */
public final class ControlsEventParser extends EventParser<ControlsEvent> {

    /**
     * Parse given JSON into an actual {@link playback.event.PlayerEvent}.
     * @param type Type of the event
     * @param jsonData JSON object for the event
     * @return An implementation of {@link playback.event.PlayerEvent}, or null for an unhandled type
     * @throws org.json.JSONException if the control bar visibility flag is missing
     */
    @Override
    public PlayerEvent parse(ControlsEvent type, JSONObject jsonData) throws JSONException {
        switch (type) {
            case CONTROLS:
                return parseControls(jsonData);
            case DISPLAY_CLICK:
                return parseDisplayClick(jsonData);
            case CONTROLBAR_VISIBILITY:
                return parseControlBarVisibility(jsonData);
        }
        return null;
    }

    /**
     * A missing "controls" flag reads as false.
     */
    private PlayerEvent parseControls(JSONObject jsonData) {
        boolean controls = jsonData.optBoolean("controls", false);
        return new playback.event.ControlsEvent(source, controls);
    }

    private PlayerEvent parseDisplayClick(JSONObject jsonData) {
        return new DisplayClickEvent(source);
    }

    /**
     * Unlike the other control events, the visibility flag is required and a missing one throws.
     */
    private PlayerEvent parseControlBarVisibility(JSONObject jsonData) throws JSONException {
        boolean visible = jsonData.getBoolean("visible");
        return new ControlBarVisibilityEvent(source, visible);
    }
}
