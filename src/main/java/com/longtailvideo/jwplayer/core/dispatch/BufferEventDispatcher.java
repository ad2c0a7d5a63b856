/*
 * Delivers BUFFER_CHANGE events to each BufferChangeListener with the event cast to
 * BufferChangeEvent, on the handler's thread.
 */
package com.longtailvideo.jwplayer.core.dispatch;

import android.os.Handler;

import java.util.Set;

import com.longtailvideo.jwplayer.core.event.BufferEvent;

import events.BufferChangeEvent;
import events.EventListener;
import playback.event.PlayerEvent;

import listeners.BufferChangeListener;

public final class BufferEventDispatcher extends AbstractEventDispatcher<BufferEvent> {

    public BufferEventDispatcher(Handler handler)
    {
        super(handler);
    }

    @Override
    public void dispatch(BufferEvent type, Set<EventListener> listeners, PlayerEvent event)
    {
        switch (type) {
            case BUFFER_CHANGE: {
                // A posted event of another class makes this cast throw ClassCastException inside
                // the handler's task, and no listener is called.
                BufferChangeEvent evt = (BufferChangeEvent) event;
                for (EventListener listener : listeners) {
                    ((BufferChangeListener) listener).onBufferChange(evt);
                }
                break;
            }
        }
    }
}
