/*
 * Keeps one listener set per event type and delivers posted events to it on the thread of a given
 * Handler. addListener and removeListener check the listener against the type's event class and
 * create the type's set on first use. postEvent finds the set by ordinal and, if it has members,
 * posts a task that reaches the subclass's dispatch through dispatchTo and dispatchUnchecked.
 */
package com.longtailvideo.jwplayer.core.dispatch;

import android.os.Handler;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import events.EventListener;
import playback.event.PlayerEvent;

import com.longtailvideo.jwplayer.core.event.EventType;

/**
 * A class for managing and dispatching events for a specific EventType.
 *
 * @param <T> the enum of event types handled by this dispatcher
 */
public abstract class AbstractEventDispatcher<T extends Enum<T> & EventType> implements EventDispatcher<T> {
    private final Handler handler;
    // Listener sets keyed by the ordinal of their event type
    private final Map<Integer, CopyOnWriteArraySet<EventListener>> listenersByType = new HashMap<>();

    public AbstractEventDispatcher(Handler handler)
    {
        this.handler = handler;
    }

    public abstract void dispatch(T type, Set<EventListener> listeners, PlayerEvent event);

    public static void dispatchTo(AbstractEventDispatcher dispatcher, Enum type, Set listeners, PlayerEvent event)
    {
        dispatcher.dispatchUnchecked(type, listeners, event);
    }

    private void dispatchUnchecked(Enum type, Set listeners, PlayerEvent event)
    {
        dispatch((T)type, listeners, event);
    }

    /**
     * Throws RuntimeException naming both classes when the listener is not an instance of the
     * type's event class; a null listener fails isInstance and then throws NullPointerException
     * from getClass.
     */
    private static void checkListenerType(Enum type, EventListener listener)
    {
        Class<?> expectedClass = ((EventType)type).getEventClass();
        if (!expectedClass.isInstance(listener)) {
            throw new RuntimeException(listener.getClass().getSimpleName() + " must implement the " + expectedClass.getSimpleName() + " interface!");
        }
    }

    @Override
    public final void postEvent(T type, PlayerEvent event) {
        // The task captures the live set, not a copy, so listeners added or removed before it runs
        // are seen by dispatch.
        Set<EventListener> listeners = listenersByType.get(type.ordinal());
        if (listeners != null && listeners.size() != 0) {
            // Listeners are notified on the handler's thread
            handler.post(() -> dispatchTo(this, type, listeners, event));
        }
    }

    @Override
    public final boolean addListener(T type, EventListener listener) {
        checkListenerType(type, listener);
        int index = type.ordinal();
        ensureListenerSet(index);
        Set set = listenersByType.get(index);
        Objects.requireNonNull(set);
        return set.add(listener);
    }

    @Override
    public final boolean removeListener(T type, EventListener listener) {
        checkListenerType(type, listener);
        int index = type.ordinal();
        // Runs on removal too, so removing from a type never used leaves an empty set behind and
        // returns false.
        ensureListenerSet(index);
        Set set = listenersByType.get(index);
        Objects.requireNonNull(set);
        return set.remove(listener);
    }

    private void ensureListenerSet(int index) {
        Set set = listenersByType.get(index);
        if (set == null) {
            listenersByType.put(index, new CopyOnWriteArraySet<EventListener>());
        }
    }

}
