/*
 * Stand-in for the video player SDK, which is not served: delivers each event to the listeners of
 * its type, in the order they registered.
 */
package com.brightcove.player.event;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class EventEmitterImpl implements EventEmitter {
    private final Map<String, Map<Integer, EventListener>> listeners = new LinkedHashMap<>();
    private int nextId;
    private boolean disabled;

    @Override
    public int on(String type, EventListener listener) {
        int id = ++nextId;
        listeners.computeIfAbsent(type, t -> new LinkedHashMap<>()).put(id, listener);
        return id;
    }

    @Override
    public void off(String type, int id) {
        Map<Integer, EventListener> ofType = listeners.get(type);
        if (ofType != null) {
            ofType.remove(id);
        }
    }

    /** Takes every listener off. */
    public void off() {
        listeners.clear();
    }

    /** Emits nothing from now on. */
    public void disable() {
        disabled = true;
    }

    @Override
    public void emit(String type, Map<String, Object> properties) {
        if (disabled) {
            return;
        }
        Event event = new Event(type);
        if (properties != null) {
            event.properties.putAll(properties);
        }
        Map<Integer, EventListener> ofType = listeners.get(type);
        if (ofType == null) {
            return;
        }
        List<EventListener> targets = new ArrayList<>(ofType.values());
        for (EventListener listener : targets) {
            listener.processEvent(event);
        }
    }

    @Override
    public void emit(String type) {
        emit(type, null);
    }
}
