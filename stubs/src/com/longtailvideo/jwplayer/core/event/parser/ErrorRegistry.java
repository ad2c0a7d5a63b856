package com.longtailvideo.jwplayer.core.event.parser;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for the player SDK's store of the exceptions behind the core's errors, by index. */
public final class ErrorRegistry {
    public final Map<Integer, Exception> exceptions = new HashMap<>();
}
