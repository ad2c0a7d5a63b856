/*
 * Stand-in for the video player SDK, which is not served: one source of a video, its URL and the
 * properties the catalog gave it.
 */
package com.brightcove.player.model;

import java.util.HashMap;
import java.util.Map;

public class Source {
    private final Map<String, Object> properties = new HashMap<>();

    public Source(Map<String, Object> properties) {
        this.properties.putAll(properties);
    }

    public Map<String, Object> getProperties() {
        return properties;
    }

    public String getStringProperty(String key) {
        Object value = properties.get(key);
        return value == null ? null : value.toString();
    }

    public String getUrl() {
        return getStringProperty("url");
    }
}
