/*
 * Click event types OPEN, CLOSE and CLICK, each paired with a string name and a listener
 * interface; ClickDispatcher switches on these constants.
 */
package com.longtailvideo.jwplayer.core.event;

import events.EventListener;

import listeners.ClickCloseListener;
import listeners.ClickListener;
import listeners.ClickOpenListener;

public enum ClickEvent implements EventType {
    /**
     * The names "open" and "close" also occur in MediaControlEvent and PanelEvent, so the string
     * alone does not identify the enum.
     */
    OPEN("open", ClickOpenListener.class),
    CLOSE("close", ClickCloseListener.class),
    CLICK("click", ClickListener.class);

    private String name;
    private Class<? extends EventListener> eventClass;

    ClickEvent(String name, Class<? extends EventListener> eventClass) {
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
