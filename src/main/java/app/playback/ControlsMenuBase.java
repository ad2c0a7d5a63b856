package app.playback;

import androidx.annotation.NonNull;

import setup.PlayerConfig;
import playback.event.ControlsEvent;

import listeners.ControlsSource;

public abstract class ControlsMenuBase implements ControlsSource {

    public final androidx.lifecycle.u_2<Boolean>          visible;

    public final androidx.lifecycle.u_2<Boolean>          enabled;

    /**
     * Tracks whether this source is currently attached. */
    public boolean         attached = false;

    public com.longtailvideo.jwplayer.core.a.a.f eventBus;

    public ControlsMenuBase(com.longtailvideo.jwplayer.core.a.a.f controlsEventDispatcher) {
        eventBus = controlsEventDispatcher;
        this.visible = new androidx.lifecycle.u_2<>();
        this.enabled = new androidx.lifecycle.u_2<>();
    }

    public void attach(@NonNull PlayerConfig values) {

        // Attaching twice detaches first, so the controls listener is registered only once.
        if (attached) {
            detach();
        }
        visible.k(false);
        eventBus.a(com.longtailvideo.jwplayer.core.a.b.f.CONTROLS, this);
        // enabled starts from values.uiConfig.controlsEnabled; onControls later passes
        // event.repeat instead.
        enabled.k(values.uiConfig.controlsEnabled);
        attached = true;
    }

    public void setVisible(Boolean vis) {
        visible.k(vis);
    }

    public void detach() {
        eventBus.b(com.longtailvideo.jwplayer.core.a.b.f.CONTROLS, this);
        attached = false;
    }

    public void release() {
        // release detaches even when not attached and then nulls eventBus, so any later attach
        // throws NullPointerException.
        detach();
        eventBus = null;
    }

    // EventHandling

    @Override
    public final void onControls(@NonNull ControlsEvent event) {
        enabled.k(event.repeat);
    }
}
