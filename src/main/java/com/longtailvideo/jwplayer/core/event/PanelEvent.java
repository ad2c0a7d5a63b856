/*
 * Panel open and close event types, each mapped to a string name and a listener interface.
 */
package com.longtailvideo.jwplayer.core.event;

import events.EventListener;

import listeners.PanelCloseListener;
import listeners.PanelOpenListener;

public enum PanelEvent implements EventType {
    /**
     * Shares the names "open" and "close" with ClickEvent and MediaControlEvent; only the enum
     * type tells them apart.
     */
    OPEN("open", PanelOpenListener.class),
    CLOSE("close", PanelCloseListener.class);

    private String name;
    private Class<? extends EventListener> eventClass;

    PanelEvent(String name, Class<? extends EventListener> eventClass) {
        this.name = name;
        this.eventClass = eventClass;
    }

    @Override
    public final String getName() {
        return name;
    }

    @Override
    public final Class<? extends EventListener> getEventClass() {
        return eventClass;
    }
}
