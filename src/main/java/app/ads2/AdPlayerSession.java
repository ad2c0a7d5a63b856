/*
 * Ties a Brightcove video view's ad events to a WebView that shows interactive companion ads. The
 * constructor registers listeners on the view's event emitter. An ad start triggers VAST parsing
 * that may open a WebAdSession. Ad progress and pause events feed playhead updates to that
 * session. The activeSession field is the state these listeners share: it starts null and is
 * replaced each time a new companion iframe is started.
 */
package app.ads2;

import android.webkit.WebView;

import com.brightcove.player.event.EventEmitter;
import com.brightcove.player.view.BrightcoveExoPlayerVideoView;
import com.brightcove.player.view.BrightcoveVideoView;

import app.ads.model.PlayerActivityHolder;

public final class AdPlayerSession {
    public static final int DEFAULT_FLAG;
    public WebAdSession activeSession;
    public final WebView webView;
    public final SessionCallback bridge;
    public final BrightcoveVideoView videoView;

    static {
        DEFAULT_FLAG = 0;
    }

    public AdPlayerSession(BrightcoveExoPlayerVideoView videoView, WebView webView, PlayerActivityHolder bridge) {
        this.videoView = videoView;
        this.webView = webView;
        this.bridge = bridge;

        EventEmitter emitter = videoView.getEventEmitter();
        emitter.on("error", event -> event.getType());
        emitter.on("adDataReady", event -> event.getType());

        // One listener instance serves both progress and pause events, so both report through the
        // same session timing state.
        var playheadListener = new PlayheadListener(this);
        emitter.on("adProgress", playheadListener);
        emitter.on("adPaused", playheadListener);

        emitter.on("startAd", new VastAdEventListener(this));
        emitter.on("endAd", new app.ads.handler.AdEndHandler(this, 23));
    }

    public interface SessionCallback {
    }
}
