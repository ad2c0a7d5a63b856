/*
 * Stand-in for the video player SDK's video view, which is not served. A renderer is not rebuilt:
 * it decodes nothing and shows a black surface, but it plays a video's timeline. Once started, the
 * playhead moves on a second every second of the main looper's clock up to the end of the stream
 * (the video with its ad breaks stitched in), and the view sends the events a player sends:
 * didSetVideo, captionsLanguages, readyToPlay, didPlay, didPause, progress, didSeekTo, completed.
 */
package com.brightcove.player.view;

import android.app.AlertDialog;
import android.graphics.drawable.ColorDrawable;
import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.MediaController;
import android.widget.TextView;

import com.brightcove.player.analytics.Analytics;
import com.brightcove.player.captioning.BrightcoveCaptionFormat;
import com.brightcove.player.event.EventEmitter;
import com.brightcove.player.event.EventEmitterImpl;
import com.brightcove.player.model.Video;
import com.brightcove.player.playback.PlaybackController;
import com.brightcove.ssai.SSAIComponent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BrightcoveVideoView extends FrameLayout {
    static final long TICK_MS = 1000L;

    private final EventEmitterImpl eventEmitter = new EventEmitterImpl();
    private final Analytics analytics = new Analytics();
    private final PlaybackController playbackController = new PlaybackController();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final TextView captionsView;
    private final ClosedCaptioningController captioningController = new ClosedCaptioningController();
    private final Runnable tick = this::tick;
    private SSAIComponent ssai;
    private Video video;
    private long playheadMs;
    private boolean playing;

    public BrightcoveVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        captionsView = new TextView(context);
        captionsView.setTextColor(Color.WHITE);
        captionsView.setVisibility(GONE);
        addView(captionsView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
    }

    public EventEmitter getEventEmitter() {
        return eventEmitter;
    }

    public Analytics getAnalytics() {
        return analytics;
    }

    public PlaybackController getPlaybackController() {
        return playbackController;
    }

    public ClosedCaptioningController getClosedCaptioningController() {
        return captioningController;
    }

    public TextView getClosedCaptioningView() {
        return captionsView;
    }

    /** The stand-in has no controls of its own to take away. */
    public void setMediaController(MediaController controller) {
    }

    /** Lets the ad insertion place its breaks in the stream. */
    public void setSsai(SSAIComponent ssai) {
        this.ssai = ssai;
    }

    /** Plays the stream at the address. */
    public void setVideoURI(android.net.Uri uri) {
        add(Video.createVideo(uri.toString(), com.brightcove.player.model.DeliveryType.HLS));
    }

    public void add(Video video) {
        this.video = video;
        playheadMs = 0;
        Map<String, Object> properties = new HashMap<>();
        properties.put("video", video);
        eventEmitter.emit("didSetVideo", properties);
        if (!video.getCaptionLanguages().isEmpty()) {
            Map<String, Object> languages = new HashMap<>();
            languages.put("languages", new ArrayList<>(video.getCaptionLanguages()));
            eventEmitter.emit("captionsLanguages", languages);
        }
        eventEmitter.emit("readyToPlay");
    }

    /** The video with its ad breaks, in milliseconds. */
    public long getStreamDuration() {
        return video == null ? 0 : video.getDuration() + (ssai == null ? 0 : ssai.totalAdDurationMs());
    }

    public boolean isPlaying() {
        return playing;
    }

    public int getBufferPercentage() {
        return video == null ? 0 : 100;
    }

    public int getVideoHeight() {
        return getHeight();
    }

    public void start() {
        if (video == null || playing) {
            return;
        }
        playing = true;
        eventEmitter.emit("didPlay");
        handler.postDelayed(tick, TICK_MS);
    }

    public void pause() {
        if (!playing) {
            return;
        }
        playing = false;
        handler.removeCallbacks(tick);
        eventEmitter.emit("didPause");
    }

    /** [positionMs] is a position in the content; the ad insertion maps it into the stream. */
    public void seekTo(int positionMs) {
        playheadMs = Math.max(0, Math.min(getStreamDuration(), ssai == null ? positionMs : ssai.toAbsolute(positionMs)));
        Map<String, Object> properties = new HashMap<>();
        properties.put("seekPosition", (int) playheadMs);
        eventEmitter.emit("didSeekTo", properties);
    }

    public void stopPlayback() {
        playing = false;
        handler.removeCallbacks(tick);
        playheadMs = 0;
    }

    public void clear() {
        stopPlayback();
        video = null;
    }

    /** Takes every listener off the view's events. */
    public void removeListeners() {
        eventEmitter.off();
    }

    private void tick() {
        if (!playing || video == null) {
            return;
        }
        playheadMs = Math.min(getStreamDuration(), playheadMs + TICK_MS);
        Map<String, Object> properties = new HashMap<>();
        properties.put("playheadPosition", (int) playheadMs);
        properties.put("duration", (int) getStreamDuration());
        eventEmitter.emit("progress", properties);
        if (playheadMs >= getStreamDuration()) {
            playing = false;
            eventEmitter.emit("completed");
        } else if (playing) {
            handler.postDelayed(tick, TICK_MS);
        }
    }

    /** Offers the video's caption languages and turns the chosen one on. */
    public class ClosedCaptioningController {
        private boolean captioningOn;

        public void saveClosedCaptioningState(boolean on) {
            captioningOn = on;
            captionsView.setVisibility(on && captionsView.getText().length() > 0 ? VISIBLE : GONE);
        }

        public boolean isCaptioningOn() {
            return captioningOn;
        }

        public void showCaptionsDialog() {
            List<String> languages = video == null ? new ArrayList<>() : video.getCaptionLanguages();
            String[] items = new String[languages.size() + 1];
            for (int i = 0; i < languages.size(); i++) {
                items[i] = languages.get(i);
            }
            items[languages.size()] = "off";
            AlertDialog captionsDialog = new AlertDialog.Builder(getContext())
                    .setItems(items, (dialog, which) -> {
                        Map<String, Object> properties = new HashMap<>();
                        if (which < languages.size()) {
                            String language = languages.get(which);
                            properties.put("captionFormat", new BrightcoveCaptionFormat(language));
                            properties.put("captionUri", Uri.parse("captions/" + video.getId() + "/" + language + ".vtt"));
                            captionsView.setText("[" + language + "]");
                        } else {
                            captionsView.setText("");
                        }
                        eventEmitter.emit("selectClosedCaptionTrack", properties);
                        eventEmitter.emit("captionsDialogOk");
                    })
                    .show();
            // The focused track stands out, as a TV list's does.
            captionsDialog.getListView().setSelector(new ColorDrawable(0xFF6A5CFF));
        }
    }
}
