/*
 * Forwards VIEWABLE events to ViewableListeners, gated on a viewability flag that this same object
 * receives as a ViewabilityObserver. onViewabilityChanged must run at least once before dispatch
 * can deliver anything.
 */
package com.longtailvideo.jwplayer.core.dispatch;

import android.os.Handler;

import java.util.Set;

import playback.event.PlayerEvent;
import events.ViewableChangeEvent;

import com.longtailvideo.jwplayer.core.event.ViewableEvent;
import com.longtailvideo.jwplayer.player.viewability.ViewabilityObserver;

import listeners.ViewableListener;

public final class ViewableDispatcher extends AbstractEventDispatcher implements ViewabilityObserver {

    /**
     * Stays null until the first onViewabilityChanged call; while it is null, every VIEWABLE event
     * is dropped without reading the event.
     */
    private Boolean viewable = null;

    public ViewableDispatcher(Handler handler) {
        super(handler);
    }

    @Override
    public final void dispatch(Enum type, Set listeners, PlayerEvent event) {
        switch (((ViewableEvent) type)) {
            case VIEWABLE:
                ViewableChangeEvent vce = (ViewableChangeEvent) event;

                // Only forward events that match the last reported viewability state
                if (viewable != null && vce.viewable == viewable) {
                    for (ViewableListener l : (Set<ViewableListener>) listeners) {
                        l.onViewable(vce);
                    }
                }
                break;
        }
    }

    @Override
    public final void onViewabilityChanged(boolean isViewable) {
        // For example, after onViewabilityChanged(true), an event reporting viewable true reaches
        // listeners and one reporting false is dropped.
        this.viewable = isViewable;
    }
}
