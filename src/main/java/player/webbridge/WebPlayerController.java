package player.webbridge;

import android.os.Handler;
import android.webkit.WebView;

import androidx.appcompat.app.d0_2;

import com.longtailvideo.jwplayer.analytics.k_2;
import com.longtailvideo.jwplayer.core.dispatch.d_2;
import com.longtailvideo.jwplayer.core.dispatch.e_2;
import com.longtailvideo.jwplayer.core.dispatch.j_2;
import com.longtailvideo.jwplayer.core.dispatch.l_2;
import com.longtailvideo.jwplayer.core.dispatch.n_2;
import com.longtailvideo.jwplayer.core.dispatch.o_2;
import com.longtailvideo.jwplayer.core.dispatch.p;
import com.longtailvideo.jwplayer.core.dispatch.q_2;
import com.longtailvideo.jwplayer.core.dispatch.r_2;
import com.longtailvideo.jwplayer.core.dispatch.s_2;
import com.longtailvideo.jwplayer.core.dispatch.t_2;
import com.longtailvideo.jwplayer.core.dispatch.u_2;
import com.longtailvideo.jwplayer.core.m_2;
import com.longtailvideo.jwplayer.core.update.c_2;
import com.longtailvideo.jwplayer.core.v_2;
import com.longtailvideo.jwplayer.player.f;

import player.Player2;

import ui.controls.CastControlsManager;
import ui.controls.ControlsComposer;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Holds every collaborator passed in; the constructor stores them, then registers with the update
 * context and notifies listeners.
 */
public final class WebPlayerController implements Player2 {
    public final com.longtailvideo.jwplayer.b_2 playerApi;
    /**
     * Created per instance and empty at construction; iteration uses a snapshot, so changes made
     * during a callback do not throw.
     */
    public final CopyOnWriteArraySet<k_2> listeners = new CopyOnWriteArraySet<>();
    public final com.longtailvideo.jwplayer.core.a.d.c_2 scheduler;
    public final WebView webView;
    public final f playerView;
    public final com.longtailvideo.jwplayer.b.a.b_2 metricsSink;
    public final com.longtailvideo.jwplayer.b.a.a_2 dispatcher;
    public final m_2 mediaHost;
    public final com.longtailvideo.jwplayer.core.a.a.a_2 stateStoreA;
    public final com.longtailvideo.jwplayer.core.a.a.b_2 stateStoreB;
    public final com.longtailvideo.jwplayer.core.a.a.c_2 stateStoreC;
    public final d_2 messageRouter;
    public final com.longtailvideo.jwplayer.core.a.a.f stateStoreD;
    public final l_2 stateStoreE;
    public final o_2 stateStoreF;
    public final p stateStoreG;
    public final q_2 stateStoreH;
    public final t_2 stateStoreI;
    public final com.longtailvideo.jwplayer.core.a.a.m_2 stateStoreJ;
    public final s_2 stateStoreK;
    public final u_2 sourceLoaderU;
    public final com.longtailvideo.jwplayer.core.a.a.v_2 stateStoreL;
    public final j_2 stateStoreM;
    public final r_2 stateStoreN;
    public final CastControlsManager cueController;
    public final v_2 coreConfig;
    public final ControlsComposer cueBuffer;
    public final com.longtailvideo.jwplayer.b.a.c_2 eventSink;
    public final u_2 sourceLoader;
    public final n_2 networkMonitor;
    public final e_2 stateStoreO;
    public final c_2 updateContext;
    public final com.longtailvideo.jwplayer.analytics.c_2 analyticsTracker;
    public final com.longtailvideo.jwplayer.pip.a_2 pipManager;

    /**
     * Every argument is stored as given; none is checked for null here.
     */
    public WebPlayerController(
            androidx.lifecycle.k_2 lifecycleOwner,
            Handler handler,
            com.longtailvideo.jwplayer.core.b.b_2 webView,
            v_2 pageViewModel,
            c_2 safeUpdateServiceContext,
            m_2 playerConfig,
            com.longtailvideo.jwplayer.b_2 jWPlayerView,
            com.longtailvideo.jwplayer.b.a.c_2 hlsMetadataHandler,
            com.longtailvideo.jwplayer.b.a.a_2 metadataEmitter,
            com.longtailvideo.jwplayer.analytics.c_2 playerAnalyticsListener,
            f playerView,
            com.longtailvideo.jwplayer.core.a.d.c_2 scheduler,
            u_2 playerPropertyEventDispatcher,
            n_2 stateUpdateEventDispatcher,
            com.longtailvideo.jwplayer.core.a.a.a_2 adEventDispatcher,
            com.longtailvideo.jwplayer.core.a.a.b_2 audioTrackEventDispatcher,
            com.longtailvideo.jwplayer.core.a.a.c_2 bufferEventDispatcher,
            d_2 captionsEventDispatcher,
            com.longtailvideo.jwplayer.core.a.a.f controlsEventDispatcher,
            l_2 metaEventDispatcher,
            o_2 playlistEventDispatcher,
            p levelEventDispatcher,
            q_2 playbackEventDispatcher,
            t_2 clickEventDispatcher,
            com.longtailvideo.jwplayer.core.a.a.m_2 openCloseEventDispatcher,
            s_2 seekEventDispatcher,
            u_2 viewEventDispatcher,
            com.longtailvideo.jwplayer.core.a.a.v_2 volumeEventDispatcher,
            j_2 lifecycleEventDispatcher,
            r_2 fullscreenEventDispatcher,
            e_2 castEventDispatcher,
            CastControlsManager castControlsManager,
            ControlsComposer controlOverlayEngine,
            com.longtailvideo.jwplayer.pip.b_2 pipManager,
            com.longtailvideo.jwplayer.b.a.b_2 analyticsAttacher) {
        // Field names do not match parameter names; the assignments below are the only record of
        // which argument lands where.
        this.webView = webView;
        this.coreConfig = pageViewModel;
        this.updateContext = safeUpdateServiceContext;
        this.mediaHost = playerConfig;
        this.playerApi = jWPlayerView;
        this.eventSink = hlsMetadataHandler;
        this.dispatcher = metadataEmitter;
        this.analyticsTracker = playerAnalyticsListener;
        this.playerView = playerView;
        this.scheduler = scheduler;
        // Same type as sourceLoaderU, which takes viewEventDispatcher, so swapping those two
        // arguments still compiles.
        this.sourceLoader = playerPropertyEventDispatcher;
        this.networkMonitor = stateUpdateEventDispatcher;
        this.stateStoreA = adEventDispatcher;
        this.stateStoreB = audioTrackEventDispatcher;
        this.stateStoreC = bufferEventDispatcher;
        this.messageRouter = captionsEventDispatcher;
        this.stateStoreD = controlsEventDispatcher;
        this.stateStoreE = metaEventDispatcher;
        this.stateStoreF = playlistEventDispatcher;
        this.stateStoreG = levelEventDispatcher;
        this.stateStoreH = playbackEventDispatcher;
        this.stateStoreI = clickEventDispatcher;
        this.stateStoreJ = openCloseEventDispatcher;
        this.stateStoreK = seekEventDispatcher;
        this.sourceLoaderU = viewEventDispatcher;
        this.stateStoreL = volumeEventDispatcher;
        this.stateStoreM = lifecycleEventDispatcher;
        this.stateStoreN = fullscreenEventDispatcher;
        this.stateStoreO = castEventDispatcher;
        this.cueController = castControlsManager;
        this.cueBuffer = controlOverlayEngine;
        // The field is declared as pip.a_2 while the parameter is pip.b_2, so b_2 must stay
        // assignable to a_2.
        this.pipManager = pipManager;
        this.metricsSink = analyticsAttacher;
        // Queued on the handler, so this runs on that handler's thread rather than inside this
        // call.
        handler.post(new d0_2(27, this, lifecycleOwner));
        // Held weakly, so the update context does not by itself keep these objects alive.
        safeUpdateServiceContext.e.add(new WeakReference(pageViewModel));
        safeUpdateServiceContext.f_3.add(new WeakReference(scheduler));
        safeUpdateServiceContext.g.add(new WeakReference(playerAnalyticsListener));
        // Only the first controller to find h null creates and starts it; later constructors reuse
        // the existing one.
        if (safeUpdateServiceContext.h == null) {
            safeUpdateServiceContext.h = new com.longtailvideo.jwplayer.core.update.a_2(safeUpdateServiceContext.b, safeUpdateServiceContext.d, safeUpdateServiceContext.c, safeUpdateServiceContext);
            safeUpdateServiceContext.h.execute(new Void[0]);
        }
        // The set is new and empty here, so the loop below calls c() exactly once, on
        // analyticsTracker.
        listeners.add(this.analyticsTracker);
        Iterator<k_2> it = listeners.iterator();
        while (it.hasNext()) {
            it.next().c();
        }
    }
}
