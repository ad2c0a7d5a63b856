/*
 * Contract shared by the event enums: a string name plus a listener interface class.
 */
package com.longtailvideo.jwplayer.core.event;

import events.EventListener;

public interface EventType {
    String getName();

    Class<? extends EventListener> getEventClass();
}
