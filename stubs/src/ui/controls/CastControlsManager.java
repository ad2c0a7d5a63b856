package ui.controls;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

import app.playback.ControlsMenuBase;
import player.PlayerUiElement;
import player.config.PlayerConfig;

/**
 * Stand-in for the player SDK's manager of its own controls, views that are not rebuilt: it keeps
 * whether they are enabled and shown and the config they were given, and holds no menus.
 */
public class CastControlsManager {
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final ControlState controlState = new ControlState();
    public final HashMap<PlayerUiElement, ControlsMenuBase> viewsByPlacement = new HashMap<>();
    public PlayerConfig config;
    public boolean enabled;

    public CastControlsManager() {
    }

    public CastControlsManager(cast.CastSessionState state, com.longtailvideo.jwplayer.core.event.parser.ParserBundles.ModelDependencies events,
            com.longtailvideo.jwplayer.core.event.parser.ParserBundles.ModelDependencies viewEvents,
            com.longtailvideo.jwplayer.core.PlayerApi core, Handler handler, ControlsVisibilityController visibility,
            java.util.List<player.Player2.InitializedListener> initializedListeners, session.CastSessionHelper castSession,
            androidx.mediarouter.media.MediaRouter mediaRouter, com.google.android.gms.cast.framework.SessionManager sessionManager,
            com.longtailvideo.jwplayer.core.dispatch.ExtensionEventDispatcher extensionEvents) {
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public static class ControlState {
        public boolean visible;
    }
}
