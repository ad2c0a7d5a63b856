package com.longtailvideo.jwplayer.utils;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

import ads.AdClient;

/** Stand-in for the player SDK's ad event JSON helpers (not served): the event's data and its ad client. */
public final class JsonHelper {
    /** Throws when the event carries no data. */
    public static void validate(JSONObject json) throws JSONException {
        if (json == null) {
            throw new JSONException("no event data");
        }
    }

    /** The ad client that "client" names, or null when it names none. */
    public static AdClient readDefaults(JSONObject json) {
        String client = json.optString("client", "").toUpperCase(Locale.US);
        for (AdClient value : AdClient.values()) {
            if (value.name().equals(client)) {
                return value;
            }
        }
        return null;
    }
}
