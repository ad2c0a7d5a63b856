/*
 * Delivers the three click notifications (OPEN, CLOSE and CLICK) to the listener set passed to
 * dispatch. For the given ClickEvent constant, it casts the set to the matching listener interface
 * and calls that interface's no-argument callback on every member.
 */
package com.longtailvideo.jwplayer.core.dispatch;

import android.os.Handler;

import java.util.Set;

import events.ClickCloseEvent;
import events.ClickOpenEvent;
import events.PlaybackClickEvent;
import playback.event.PlayerEvent;

import com.longtailvideo.jwplayer.core.event.ClickEvent;

import listeners.ClickCloseListener;
import listeners.ClickListener;
import listeners.ClickOpenListener;

public final class ClickDispatcher extends AbstractEventDispatcher {
    public ClickDispatcher(Handler handler) {
        super(handler);
    }

    @Override
    public final void dispatch(Enum type, Set listeners, PlayerEvent event) {
        // A constant from another enum throws ClassCastException here, and a null type throws
        // NullPointerException from the switch.
        switch (((ClickEvent) type)) {
            case OPEN:
                // The cast only checks the event's class, because listeners are called without it.
                // OPEN with a ClickCloseEvent throws before any callback runs.
                ClickOpenEvent coe = (ClickOpenEvent) event;
                for (ClickOpenListener l : (Set<ClickOpenListener>) listeners) {
                    l.onClickOpen();
                }
                break;
            case CLOSE:
                ClickCloseEvent cce = (ClickCloseEvent) event;
                for (ClickCloseListener l : (Set<ClickCloseListener>) listeners) {
                    l.onClickClose();
                }
                break;
            case CLICK:
                PlaybackClickEvent ce = (PlaybackClickEvent) event;
                for (ClickListener l : (Set<ClickListener>) listeners) {
                    l.onClick();
                }
                break;
        }
    }
}
