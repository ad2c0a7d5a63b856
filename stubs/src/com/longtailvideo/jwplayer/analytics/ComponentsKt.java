package com.longtailvideo.jwplayer.analytics;

import java.util.Collections;
import java.util.List;

/** Stand-in for the player SDK's list of analytics events it never reports: none is known here. */
public final class ComponentsKt {
    public static final List<String> SUPPRESSED_EVENTS = Collections.emptyList();
}
