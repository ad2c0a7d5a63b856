/*
 * On an ad start event, reads the event's VAST ad and hands each inline creative to a
 * CreativeConsumer. All creatives share one duration reference that starts out empty.
 */
package app.ads2;

import com.brightcove.iab.vast.Ad;
import com.brightcove.player.event.Event;
import com.brightcove.player.event.EventListener;

import java.util.concurrent.atomic.AtomicReference;

public final class VastAdEventListener implements EventListener, WebAdSession.EventCallback {
    public final AdPlayerSession session;

    public VastAdEventListener(AdPlayerSession session) {
        this.session = session;
    }

    @Override
    public final void processEvent(Event data) {
        data.getType();

        Ad vastAd = (Ad) data.getProperties().get("vastAd");
        // A new reference is made for each event, so one ad's duration never carries over into the
        // next ad.
        AtomicReference<String> videoLength = new AtomicReference<>("");
        if (vastAd != null && vastAd.getInLine() != null && vastAd.getInLine().getCreatives() != null) {
            vastAd.getInLine().getCreatives().forEach(new CreativeConsumer(session, videoLength));
        }
    }
}
