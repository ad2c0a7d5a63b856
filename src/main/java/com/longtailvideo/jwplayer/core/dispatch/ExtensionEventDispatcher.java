/*
 * Delivers extension events on the handler's thread: EXTENSION_EVENT goes to
 * ExtensionListener.onExtension and SEEK_RANGE to SeekRangeListener.setSeekRange, each with the
 * event cast to its class.
 */
package com.longtailvideo.jwplayer.core.dispatch;

import android.os.Handler;

import java.util.Set;

import events.EventListener;
import playback.event.PlayerEvent;

import extension.ExtensionEvent;
import extension.ExtensionEventType;
import extension.ExtensionListener;
import extension.SeekRangeEvent;
import extension.SeekRangeListener;

public final class ExtensionEventDispatcher extends AbstractEventDispatcher<ExtensionEventType> {

    public ExtensionEventDispatcher(Handler handler)
    {
        super(handler);
    }

    @Override
    public void dispatch(ExtensionEventType type, Set<EventListener> listeners, PlayerEvent event)
    {
        switch (type) {
            case EXTENSION_EVENT: {
                ExtensionEvent evt = (ExtensionEvent) event;
                for (EventListener listener : listeners) {
                    ((ExtensionListener) listener).onExtension(evt);
                }
                break;
            }
            // Seek range updates reach listeners through a setter-style callback, and every
            // listener in the set receives the same event object.
            case SEEK_RANGE: {
                SeekRangeEvent evt = (SeekRangeEvent) event;
                for (EventListener listener : listeners) {
                    ((SeekRangeListener) listener).setSeekRange(evt);
                }
                break;
            }
        }
    }
}
