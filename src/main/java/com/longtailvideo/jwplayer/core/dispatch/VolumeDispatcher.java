/*
 * Delivers MUTE and VOLUME notifications, passing the event cast to MuteEvent or VolumeChangeEvent
 * to onMute or onVolume on each listener in the given set.
 */
package com.longtailvideo.jwplayer.core.dispatch;

import android.os.Handler;

import java.util.Set;

import playback.event.MuteEvent;
import playback.event.PlayerEvent;
import events.VolumeChangeEvent;

import com.longtailvideo.jwplayer.core.event.VolumeEvent;

import listeners.MuteListener;
import listeners.VolumeListener;

public final class VolumeDispatcher extends AbstractEventDispatcher {
    public VolumeDispatcher(Handler handler) {
        super(handler);
    }

    @Override
    public final void dispatch(Enum type, Set listeners, PlayerEvent event) {
        // Only VolumeEvent constants are accepted. The listener set is cast without a check, so a
        // member of the other interface throws ClassCastException when the loop reaches it.
        switch (((VolumeEvent) type)) {
            case MUTE:
                MuteEvent me = (MuteEvent) event;
                for (MuteListener l : (Set<MuteListener>) listeners) {
                    l.onMute(me);
                }
                break;
            case VOLUME:
                VolumeChangeEvent vce = (VolumeChangeEvent) event;
                for (VolumeListener l : (Set<VolumeListener>) listeners) {
                    l.onVolume(vce);
                }
                break;
        }
    }
}
