/*
 * Cast route picker model that pairs a MediaRouter and a Cast SessionManager with the player. When
 * the CHROMECAST optional dependency is available the constructor builds the session listener,
 * route callback and a remote-playback route selector, and passes an already connected session to
 * onSessionStarted. Showing the menu starts route discovery, suppresses the listed items, pins the
 * host controller and pauses a playing player unless a session is connected; hiding it removes the
 * discovery callback, unsuppresses, unpins and resumes playback it paused. isAvailable gates
 * router and session work on both managers being non-null.
 */
package app.playback;

import androidx.annotation.NonNull;
import androidx.mediarouter.media.MediaControlIntent;
import androidx.mediarouter.media.MediaRouteSelector;
import androidx.mediarouter.media.MediaRouter;

import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.SessionManager;
import com.google.android.gms.cast.framework.SessionManagerListener;

import java.util.ArrayList;
import java.util.List;

import player.config.PlayerConfig;
import player.PlaybackState2;
import playback.event.IdleEvent;
import playback.event.PlayEvent;
import ui.controls.ControlsVisibilityController;
import ui.controls.MenuItem;
import cast.CastConnectionState;
import com.longtailvideo.jwplayer.utils.OptionalDependency;

import listeners.IdleListener;
import listeners.PlayListener;

/**
 * Menu for discovering and selecting cast routes.
 */
public final class CastMenu extends ControlsMenuBase implements IdleListener, PlayListener {

    public com.longtailvideo.jwplayer.core.PlayerApi     player;
    public com.longtailvideo.jwplayer.core.PlayerConfig stateProvider;

    public ControlsVisibilityController    menu;

    public List<MenuItem>                  elements;

    public com.longtailvideo.jwplayer.core.dispatch.PlaybackEventDispatcher            eventBus2;

    public final androidx.lifecycle.MutableLiveData<Boolean>     isConnected;


    public CastMenu(
            com.longtailvideo.jwplayer.core.dispatch.ControlsEventDispatcher controlsEventDispatcher,
            com.longtailvideo.jwplayer.core.PlayerApi player,
            com.longtailvideo.jwplayer.core.PlayerConfig playerConfig,
            ArrayList<MenuItem> elements,
            ControlsVisibilityController menu,
            MediaRouter mediaRouter,
            SessionManager sessionManager,
            com.longtailvideo.jwplayer.core.dispatch.PlaybackEventDispatcher eventDispatcher) {

        super(controlsEventDispatcher);

        this.player = player;
        this.stateProvider = playerConfig;
        this.elements = elements;
        this.menu = menu;

        this.mediaRouter = mediaRouter;
        this.sessionManager = sessionManager;
        this.eventBus2 = eventDispatcher;

        // The session listener, route callback and remote-playback selector are created only when
        // the CHROMECAST optional dependency is available; otherwise they remain null.
        if (OptionalDependency.CHROMECAST.isAvailable()) {
            new CastMediaCallback();
            sessionListener = new CastSessionListener();
            routeCallback = new MediaRouterCallback();

            routeSelector = new MediaRouteSelector.Builder()
                    .addControlCategory(MediaControlIntent.CATEGORY_REMOTE_PLAYBACK)
                    .build();
        }

        isConnected = new androidx.lifecycle.MutableLiveData<>();

        routesLiveData = new androidx.lifecycle.MutableLiveData<>();
        selectedRouteName = new androidx.lifecycle.MutableLiveData<>();
        sessionStateLiveData = new androidx.lifecycle.MutableLiveData<>();

        routesLiveData.setValue(null);
        selectedRouteName.setValue(null);
        // pick up a session that is already connected
        if (isAvailable() && OptionalDependency.CHROMECAST.isAvailable()) {
            // The listener is registered before the current session is read, and an already
            // connected session is passed to onSessionStarted as if it had just begun.
            sessionManager.addSessionManagerListener(sessionListener, CastSession.class);
            CastSession lastSession = sessionManager.getCurrentCastSession();
            if (lastSession != null && lastSession.isConnected()) {
                sessionListener.onSessionStarted(lastSession, lastSession.getSessionId());
            }
        }
    }

    @Override
    public void attach(@NonNull PlayerConfig values) {
        super.attach(values);
        // These two come on top of the CONTROLS listener added by the base attach; detach removes
        // all three.
        eventBus2.addListener(com.longtailvideo.jwplayer.core.event.PlaybackEvent.IDLE, this);
        eventBus2.addListener(com.longtailvideo.jwplayer.core.event.PlaybackEvent.PLAY, this);
    }

    @Override
    public void setVisible(Boolean visible) {
        if (isAvailable()) {
            // Boolean.TRUE.equals maps a null argument to false, so setVisible(null) hides the
            // menu.
            boolean bool = Boolean.TRUE.equals(visible);
            if (bool) {
                startDiscovery();
            } else {
                mediaRouter.removeCallback(routeCallback);
            }
            super.setVisible(bool);

            // Each listed item is suppressed while this menu shows and unsuppressed when it hides.
            for (MenuItem element : elements) {
                element.setSuppressed(bool);
            }

            // Example: shown while stateProvider.b equals PLAYING and the session state is not
            // CONNECTED, null included, previousState becomes PLAYING and the player pauses; a
            // later hide sees PLAYING, clears previousState and calls play.
            CastConnectionState castS = sessionStateLiveData.getValue();
            // pause playback for all effective visible states as long as not connected
            if ((bool && stateProvider.b == PlaybackState2.PLAYING
                    && castS != CastConnectionState.CONNECTED)
            ) {
                previousState = stateProvider.b;
                player.pause();
            }
            // restore playback for all effective hidden states
            if (!bool && previousState == PlaybackState2.PLAYING) {
                // Clearing previousState first means a second hide in a row does not call play
                // again.
                previousState = null;
                player.play();
            }
            menu.setPinned(bool);

        } else {
            // Without both managers the request is ignored: the menu is forced hidden, every
            // listed item unsuppressed and the host unpinned.
            super.setVisible(false);
            for (MenuItem element : elements) {
                element.setSuppressed(false);
            }
            menu.setPinned(false);
        }
    }

    @Override
    public void detach() {
        super.detach();
        eventBus2.removeListener(com.longtailvideo.jwplayer.core.event.PlaybackEvent.IDLE, this);
        eventBus2.removeListener(com.longtailvideo.jwplayer.core.event.PlaybackEvent.PLAY, this);
    }

    @Override
    public void release() {
        super.release();
        player = null;
        stateProvider = null;
        eventBus2 = null;

        menu = null;
        // The same list object passed to the constructor is stored, so clearing it here also
        // empties the caller's list.
        elements.clear();
        elements = null;

        // Callbacks are removed only while both managers exist; nulling them afterwards makes
        // isAvailable false, so every method gated on it does nothing from then on.
        if (isAvailable()) {
            mediaRouter.removeCallback(routeCallback);
            sessionManager.removeSessionManagerListener(sessionListener, CastSession.class);
        }
        mediaRouter = null;
        sessionManager = null;

        routeSelector = null;
        routeCallback = null;
        sessionListener = null;
    }

    public boolean isAvailable() {
        return mediaRouter != null && sessionManager != null;
    }

    //  Dispatcher callbacks

    @Override
    public void onIdle(IdleEvent event) {
        // A null session state counts as not connected, giving false.
        if (isAvailable()) {
            CastConnectionState state = sessionStateLiveData.getValue();
            isConnected.setValue(state == CastConnectionState.CONNECTED);
        }
    }

    @Override
    public void onPlay(PlayEvent event) {
        if (isAvailable()) {
            // Any play event sets true, whatever the session state holds.
            isConnected.setValue(true);
        }
    }

    // ----- media router

    public MediaRouter mediaRouter;
    public MediaRouterCallback routeCallback;
    public MediaRouteSelector routeSelector;
    public final androidx.lifecycle.MutableLiveData<List<MediaRouter.RouteInfo>> routesLiveData;

    public void selectRoute(MediaRouter.RouteInfo route) {
        if (isAvailable()) {
            mediaRouter.selectRoute(route);
            // Hiding right after selection removes the discovery callback and resumes playback
            // this menu paused.
            setVisible(Boolean.FALSE);
        }
    }

    public final androidx.lifecycle.MutableLiveData<String> selectedRouteName;

    public void startDiscovery() {
        if (isAvailable()) {
            mediaRouter.addCallback(routeSelector, routeCallback, 1);
        }
    }

    // ----- session manager

    public SessionManager sessionManager;
    public SessionManagerListener<CastSession> sessionListener;

    /**
     * Read by setVisible and onIdle; a value other than CONNECTED, null included, counts as not
     * connected.
     */
    public final androidx.lifecycle.MutableLiveData<CastConnectionState> sessionStateLiveData;

    // playback state that was paused when the menu was shown
    public PlaybackState2 previousState;
}
