/*
 * Forwards the ad playhead to the active web ad session as a playback-update message, and does
 * nothing while no session is active.
 */
package app.ads2;

import util.MessageFormatter;

import com.brightcove.player.event.Default;
import com.brightcove.player.event.Event;
import com.brightcove.player.event.EventListener;

import org.json.JSONObject;

public final class PlayheadListener implements EventListener {
    public final AdPlayerSession session;

    public PlayheadListener(AdPlayerSession session) {
        this.session = session;
    }

    @Override
    @Default
    public final void processEvent(Event event) {
        // The value is treated as milliseconds and divided by 1000 below, so 12500 becomes 12.5.
        Integer playheadPosition = event.getIntegerProperty("playheadPosition");
        if (session.activeSession != null) {
            // MessageFormatter.stateName turns the state code into the name sent to the page.
            int playbackState = session.videoView.isPlaying() ? 1 : 2;
            double position = playheadPosition / 1000.0;
            WebAdSession activeSession = session.activeSession;
            JSONObject payload = new JSONObject();
            // A negative start position means none has been captured yet, so the first event's
            // position becomes the origin.
            if (activeSession.startPosition < 0.0) {
                activeSession.startPosition = position;
            }

            // The position is sent relative to that first event: if the first event was at 30.0
            // and this one is at 42.5, the page receives 12.5.
            double topPosition = position - activeSession.startPosition;

            try {
                payload.put("startAt", 0);
                payload.put("playbackState", MessageFormatter.stateName(playbackState));
                payload.put("position", topPosition);
                payload.put("duration", activeSession.adInfo.getDuration());
            } catch (Exception error) {
            }

            activeSession.postMessage("playback-update", payload);
        }
    }
}
