/*
 * Base for control menus holding visible and enabled live data and following the CONTROLS event.
 * attach registers the listener, starts hidden and seeds enabled from the config's
 * controlsEnabled; detach unregisters, and release detaches and then drops the dispatcher, so
 * attach cannot follow release.
 */
package app.playback;

import androidx.annotation.NonNull;

import androidx.lifecycle.MutableLiveData;

import com.longtailvideo.jwplayer.core.dispatch.ControlsEventDispatcher;

import player.config.PlayerConfig;
import playback.event.ControlsEvent;

import listeners.ControlsListener;

public abstract class ControlsMenuBase implements ControlsListener {

    public final MutableLiveData<Boolean>          visible;

    public final MutableLiveData<Boolean>          enabled;

    /**
     * Tracks whether this source is currently attached. */
    public boolean         attached = false;

    public ControlsEventDispatcher eventBus;

    public ControlsMenuBase(ControlsEventDispatcher controlsEventDispatcher) {
        eventBus = controlsEventDispatcher;
        this.visible = new MutableLiveData<>();
        this.enabled = new MutableLiveData<>();
    }

    public void attach(@NonNull PlayerConfig values) {

        // A second attach first runs detach, which subclasses override, so the previous
        // registrations, including a subclass's, are removed before new ones are added.
        if (attached) {
            detach();
        }
        visible.setValue(false);
        eventBus.addListener(com.longtailvideo.jwplayer.core.event.ControlsEvent.CONTROLS, this);
        enabled.setValue(values.uiConfig.controlsEnabled);
        attached = true;
    }

    public void setVisible(Boolean vis) {
        visible.setValue(vis);
    }

    public void detach() {
        eventBus.removeListener(com.longtailvideo.jwplayer.core.event.ControlsEvent.CONTROLS, this);
        attached = false;
    }

    public void release() {
        detach();
        eventBus = null;
    }

    // EventHandling

    @Override
    public final void onControls(@NonNull ControlsEvent event) {
        // Later CONTROLS events overwrite the value seeded in attach with the event's repeat
        // field.
        enabled.setValue(event.repeat);
    }
}
