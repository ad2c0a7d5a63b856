/*
 * Routes the three quality-level notifications: LEVELS goes to onLevels, LEVELS_CHANGED to
 * onLevelsChanged and VISUAL_QUALITY to onVisualQuality, each receiving the cast event. Only one
 * case runs per call. The set is cast without a check, so a member of another listener interface
 * throws ClassCastException when the loop reaches it.
 */
package com.longtailvideo.jwplayer.core.dispatch;

import android.os.Handler;

import java.util.Set;

import events.LevelsChangedEvent;
import playback.event.PlayerEvent;
import playback.event.PlaylistEvent;
import events.VisualQualityEvent;

import com.longtailvideo.jwplayer.core.event.LevelsEvent;

import listeners.LevelsChangedListener;
import listeners.LevelsListener;
import listeners.VisualQualityListener;

public final class LevelsDispatcher extends AbstractEventDispatcher {
    public LevelsDispatcher(Handler handler) {
        super(handler);
    }

    @Override
    public final void dispatch(Enum type, Set listeners, PlayerEvent event) {
        // The event must be the class matching the case, for example a PlaylistEvent (the quality levels) for
        // LEVELS. Any other class throws before a listener is called.
        switch (((LevelsEvent) type)) {
            case LEVELS:
                // This PlaylistEvent is the event class imported from playback.event, not the
                // core.event enum of the same simple name.
                PlaylistEvent ve = (PlaylistEvent) event;
                for (LevelsListener l : (Set<LevelsListener>) listeners) {
                    l.onLevels(ve);
                }
                break;
            case LEVELS_CHANGED:
                LevelsChangedEvent lce = (LevelsChangedEvent) event;
                for (LevelsChangedListener l : (Set<LevelsChangedListener>) listeners) {
                    l.onLevelsChanged(lce);
                }
                break;
            case VISUAL_QUALITY:
                VisualQualityEvent vqe = (VisualQualityEvent) event;
                for (VisualQualityListener l : (Set<VisualQualityListener>) listeners) {
                    l.onVisualQuality(vqe);
                }
                break;
        }
    }
}
