package app.ads.handler;

import android.view.View;
import android.webkit.WebView;

import com.brightcove.player.event.Event;
import com.brightcove.player.event.EventListener;

import app.ads2.AdPlayerSession;
import app.ads2.WebAdSession;

/**
 * At the end of an ad, ends the interactive ad's web session that it started: the overlay's page
 * is emptied and hidden, and the player is in front again.
 */
public final class AdEndHandler implements EventListener {
    public final AdPlayerSession session;
    public final int type;

    public AdEndHandler(AdPlayerSession session, int type) {
        this.session = session;
        this.type = type;
    }

    @Override
    public void processEvent(Event event) {
        WebAdSession activeSession = session.activeSession;
        if (activeSession == null) {
            return;
        }
        session.activeSession = null;
        WebView webView = activeSession.webView;
        webView.clearHistory();
        webView.loadUrl("about:blank");
        activeSession.loaded = false;
        webView.setVisibility(View.GONE);
    }
}
