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

import setup.PlayerConfig;
import player.PlaybackState2;
import playback.event.IdleEvent;
import playback.event.PlayEvent;
import ui.controls.ControlsVisibilityController;
import ui.controls.MenuItem;
import cast.CastConnectionState;
import util.JsonHolder;

import listeners.CastStateListener;
import listeners.IdleListener2;

/**
 * Menu for discovering and selecting cast routes.
 */
public final class CastMenu extends ControlsMenuBase implements IdleListener2, CastStateListener {

    public com.longtailvideo.jwplayer.core.v_2     player;
    public com.longtailvideo.jwplayer.core.l_2 stateProvider;

    public ControlsVisibilityController    menu;

    public List<MenuItem>                  elements;

    public com.longtailvideo.jwplayer.core.a.a.n_2            eventBus2;

    public final androidx.lifecycle.u_2<Boolean>     isConnected;


    /**
     * mediaRouter and sessionManager may be null, so every cast step checks isAvailable before
     * using them.
     */
    public CastMenu(
            com.longtailvideo.jwplayer.core.a.a.f controlsEventDispatcher,
            com.longtailvideo.jwplayer.core.v_2 player,
            com.longtailvideo.jwplayer.core.m_2 playerConfig,
            ArrayList<MenuItem> elements,
            ControlsVisibilityController menu,
            MediaRouter mediaRouter,
            SessionManager sessionManager,
            com.longtailvideo.jwplayer.core.a.a.n_2 eventDispatcher) {

        super(controlsEventDispatcher);

        this.player = player;
        this.stateProvider = playerConfig;
        this.elements = elements;
        this.menu = menu;

        this.mediaRouter = mediaRouter;
        this.sessionManager = sessionManager;
        this.eventBus2 = eventDispatcher;

        // When this check fails, routeSelector, routeCallback and sessionListener stay null.
        if (com.longtailvideo.jwplayer.i.n_2.CHROMECAST.a()) {
            new CastMediaCallback();
            sessionListener = new CastSessionListener();
            routeCallback = new MediaRouterCallback();

            routeSelector = new MediaRouteSelector.Builder()
                    .addControlCategory(MediaControlIntent.CATEGORY_REMOTE_PLAYBACK)
                    .build();
        }

        isConnected = new androidx.lifecycle.u_2<>();

        routesLiveData = new androidx.lifecycle.u_2<>();
        selectedRouteName = new androidx.lifecycle.u_2<>();
        sessionStateLiveData = new androidx.lifecycle.u_2<>();

        routesLiveData.k(null);
        selectedRouteName.k(null);
        // pick up a session that is already connected
        if (isAvailable() && com.longtailvideo.jwplayer.i.n_2.CHROMECAST.a()) {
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
        eventBus2.a(com.longtailvideo.jwplayer.core.a.b.k_2.IDLE, this);
        eventBus2.a(com.longtailvideo.jwplayer.core.a.b.k_2.PLAY, this);
    }

    @Override
    public void setVisible(Boolean visible) {
        if (isAvailable()) {
            // bool is the effective state for everything below. Discovery, pausing and pinning
            // follow it rather than the visible argument.
            boolean bool = com.longtailvideo.jwplayer.i.q_2.a(visible, false);
            if (bool) {
                // Discovery runs only while the menu is shown; hiding removes the router callback
                // again.
                startDiscovery();
            } else {
                mediaRouter.removeCallback(routeCallback);
            }
            super.setVisible(bool);

            JsonHolder.setItemsVisible(elements, bool);

            // A null session state counts as not connected, so playback is still paused.
            CastConnectionState castS = sessionStateLiveData.d();
            // pause playback for all effective visible states as long as not connected
            if ((bool && stateProvider.a() == PlaybackState2.PLAYING
                    && castS != CastConnectionState.CONNECTED)
            ) {
                // The state is stored before pausing, so the hide branch resumes only playback
                // that this menu paused.
                previousState = stateProvider.a();
                player.d();
            }
            // restore playback for all effective hidden states
            if (!bool && previousState == PlaybackState2.PLAYING) {
                // previousState is cleared before resuming, so a second hide does not resume
                // playback again.
                previousState = null;
                player.c();
            }
            menu.setPinned(bool);

        } else {
            // Without a router and a session manager, the menu is forced hidden and unpinned
            // whatever was requested.
            super.setVisible(false);
            JsonHolder.setItemsVisible(elements, false);
            menu.setPinned(false);
        }
    }

    @Override
    public void detach() {
        super.detach();
        eventBus2.b(com.longtailvideo.jwplayer.core.a.b.k_2.IDLE, this);
        eventBus2.b(com.longtailvideo.jwplayer.core.a.b.k_2.PLAY, this);
    }

    @Override
    public void release() {
        super.release();
        player = null;
        stateProvider = null;
        eventBus2 = null;

        menu = null;
        // The list passed to the constructor is emptied in place, so other holders of that list
        // see it empty too.
        elements.clear();
        elements = null;

        // The callback and listener are removed before the references are nulled, because
        // isAvailable needs both.
        if (isAvailable()) {
            mediaRouter.removeCallback(routeCallback);
            sessionManager.removeSessionManagerListener(sessionListener, CastSession.class);
        }
        // After this, isAvailable is false, so selectRoute, startDiscovery, onIdle and onPlay do
        // nothing.
        mediaRouter = null;
        sessionManager = null;

        routeSelector = null;
        routeCallback = null;
        sessionListener = null;
    }

    /**
     * This is true only while both a MediaRouter and a SessionManager are held; release nulls
     * both.
     */
    public boolean isAvailable() {
        return mediaRouter != null && sessionManager != null;
    }

    //  Dispatcher callbacks

    @Override
    public void onIdle(IdleEvent event) {
        if (isAvailable()) {
            CastConnectionState state = sessionStateLiveData.d();
            // Only CONNECTED passes true; a null or any other state passes false.
            isConnected.k(state == CastConnectionState.CONNECTED);
        }
    }

    @Override
    public void onPlay(PlayEvent event) {
        if (isAvailable()) {
            isConnected.k(true);
        }
    }

    // ----- media router

    public MediaRouter mediaRouter;
    public MediaRouterCallback routeCallback;
    public MediaRouteSelector routeSelector;
    public final androidx.lifecycle.u_2<List<MediaRouter.RouteInfo>> routesLiveData;

    public void selectRoute(MediaRouter.RouteInfo route) {
        if (isAvailable()) {
            mediaRouter.selectRoute(route);
            // The call goes through setVisible, so this menu's own hide handling runs after a
            // route is chosen.
            setVisible(Boolean.FALSE);
        }
    }

    public final androidx.lifecycle.u_2<String> selectedRouteName;

    public void startDiscovery() {
        if (isAvailable()) {
            mediaRouter.addCallback(routeSelector, routeCallback, 1);
        }
    }

    // ----- session manager

    public SessionManager sessionManager;
    public SessionManagerListener<CastSession> sessionListener;

    public final androidx.lifecycle.u_2<CastConnectionState> sessionStateLiveData;

    // playback state that was paused when the menu was shown
    public PlaybackState2 previousState;
}
