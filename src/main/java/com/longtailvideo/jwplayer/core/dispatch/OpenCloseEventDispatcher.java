/*
 * Delivers panel events on the handler's thread: OPEN goes to each PanelOpenListener and CLOSE to
 * each PanelCloseListener, and both callbacks take no argument.
 */
package com.longtailvideo.jwplayer.core.dispatch;

import android.os.Handler;

import java.util.Set;

import com.longtailvideo.jwplayer.core.event.PanelEvent;

import events.EventListener;
import events.PanelCloseEvent;
import events.PanelOpenEvent;
import playback.event.PlayerEvent;

import listeners.PanelCloseListener;
import listeners.PanelOpenListener;

public final class OpenCloseEventDispatcher extends AbstractEventDispatcher<PanelEvent> {

    public OpenCloseEventDispatcher(Handler handler)
    {
        super(handler);
    }

    @Override
    public void dispatch(PanelEvent type, Set<EventListener> listeners, PlayerEvent event)
    {
        // Both cases still cast the event, so posting a PanelCloseEvent under OPEN throws
        // ClassCastException before any listener runs.
        switch (type) {
            case OPEN: {
                PanelOpenEvent evt = (PanelOpenEvent) event;
                for (EventListener listener : listeners) {
                    ((PanelOpenListener) listener).onPanelOpen();
                }
                break;
            }
            case CLOSE: {
                PanelCloseEvent evt = (PanelCloseEvent)event;
                for (EventListener listener : listeners) {
                    ((PanelCloseListener) listener).onPanelClose();
                }
                break;
            }
        }
    }
}
