package ui.controls;

import android.os.Handler;
import android.os.Looper;
import android.view.accessibility.AccessibilityManager;

import java.util.ArrayList;
import java.util.List;

import com.longtailvideo.jwplayer.core.dispatch.AdEventDispatcher;
import com.longtailvideo.jwplayer.core.dispatch.CastEventDispatcher;
import com.longtailvideo.jwplayer.core.dispatch.PlaybackEventDispatcher;
import com.longtailvideo.jwplayer.core.dispatch.PlaylistDispatcher;

import listeners.AdBreakEndListener;
import listeners.AdBreakStartListener;
import listeners.CastListener;
import listeners.ErrorListener;
import listeners.IdleListener;
import listeners.PauseListener;
import listeners.PlayListener;
import listeners.PlaylistCompleteListener;
import playback.event.AdBreakEndEvent;
import playback.event.AdBreakStartEvent;
import playback.event.CastEvent;
import playback.event.ErrorEvent;
import playback.event.IdleEvent;
import playback.event.PauseEvent;
import playback.event.PlayEvent;

/**
 * Stand-in for the player SDK's controller that shows and hides its own controls, views that are
 * not rebuilt: it holds the dispatchers it listens to and keeps whether the controls would show
 * (hidden while playing or in an ad break, shown otherwise); a hide that is asked for runs after a
 * delay unless the controls are pinned, and tells its listeners that the controls are hidden.
 */
public class ControlsVisibilityController implements VisibilityHost, PlayListener, PauseListener, IdleListener, ErrorListener,
        PlaylistCompleteListener, AdBreakStartListener, AdBreakEndListener, CastListener,
        AccessibilityManager.AccessibilityStateChangeListener {
    static final long HIDE_DELAY_MS = 5000L;

    public final List<VisibilityListener> visibilityListeners = new ArrayList<>();
    /** Whether the controls show while the player is idle. */
    public boolean visibleOnIdle = true;
    public boolean pinned;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable hide = this::hide;

    public void setPinned(boolean pinned) {
        this.pinned = pinned;
        handler.removeCallbacks(hide);
        if (!pinned) {
            scheduleHide();
        }
    }

    public void scheduleHide() {
        handler.removeCallbacks(hide);
        if (!pinned) {
            handler.postDelayed(hide, HIDE_DELAY_MS);
        }
    }

    private void hide() {
        for (VisibilityListener listener : new ArrayList<>(visibilityListeners)) {
            listener.onHidden();
        }
    }

    public interface VisibilityListener {
        void onHidden();

        void onVisible();
    }

    public final PlaybackEventDispatcher playerEvents;
    public final PlaylistDispatcher playlistEvents;
    public final AdEventDispatcher adEvents;
    public final CastEventDispatcher castEvents;
    public final AccessibilityManager accessibilityManager;
    public boolean controlsShown = true;

    public ControlsVisibilityController(PlaybackEventDispatcher playerEvents, PlaylistDispatcher playlistEvents,
            AdEventDispatcher adEvents, CastEventDispatcher castEvents, AccessibilityManager accessibilityManager) {
        this.playerEvents = playerEvents;
        this.playlistEvents = playlistEvents;
        this.adEvents = adEvents;
        this.castEvents = castEvents;
        this.accessibilityManager = accessibilityManager;
    }

    public ControlsVisibilityController(androidx.lifecycle.Lifecycle lifecycle, Handler handler, PlaybackEventDispatcher playerEvents,
            PlaylistDispatcher playlistEvents, AdEventDispatcher adEvents, CastEventDispatcher castEvents,
            AccessibilityManager accessibilityManager) {
        this(playerEvents, playlistEvents, adEvents, castEvents, accessibilityManager);
    }

    @Override
    public void onPlay(PlayEvent event) {
        controlsShown = false;
    }

    @Override
    public void onPause(PauseEvent event) {
        controlsShown = true;
    }

    @Override
    public void onIdle(IdleEvent event) {
        controlsShown = true;
    }

    @Override
    public void onError(ErrorEvent event) {
        controlsShown = true;
    }

    @Override
    public void onPlaylistComplete() {
        controlsShown = true;
    }

    @Override
    public void onAdBreakStart(AdBreakStartEvent event) {
        controlsShown = false;
    }

    @Override
    public void onAdBreakEnd(AdBreakEndEvent event) {
        controlsShown = true;
    }

    @Override
    public void onCast(CastEvent event) {
        controlsShown = true;
    }

    @Override
    public void onAccessibilityStateChanged(boolean enabled) {
        controlsShown = controlsShown || enabled;
    }
}
