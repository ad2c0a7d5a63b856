package com.longtailvideo.jwplayer.analytics;

import java.util.LinkedHashMap;
import java.util.Map;

/** Stand-in for the player SDK's analytics event: a name with its parameters. */
public class AnalyticsEvent {
    protected final String name;
    public final Map<String, String> params = new LinkedHashMap<>();

    public AnalyticsEvent(String name) {
        this.name = name;
    }

    public final String getName() {
        return name;
    }

    public final void addParam(String key, String value) {
        params.put(key, value);
    }

    public final void addIntParam(String key, int value) {
        params.put(key, Integer.toString(value));
    }
}
