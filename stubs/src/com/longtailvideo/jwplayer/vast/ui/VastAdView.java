package com.longtailvideo.jwplayer.vast.ui;

import android.content.Context;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.longtailvideo.jwplayer.vast.PlaybackListener;

/**
 * Stand-in for the player SDK's VAST ad overlay (a view that is not rebuilt): the countdown, the ad
 * message, play, fullscreen and skip buttons and the progress bar, one plain view each, whose
 * presses go to the playback listener; a press on the overlay is the click-through.
 */
public class VastAdView extends FrameLayout {
    public final TextView countdownText;
    public final TextView adMessageText;
    public final Button playButton;
    public final Button fullscreenButton;
    public final SkipButton skipButton;
    public final ProgressBar progressBar;
    public int skipOffset = -1;
    public String adPodText = "";
    public String remainingTimeFormat = "%d";
    private PlaybackListener listener;
    private boolean playing;

    public VastAdView(Context context) {
        super(context);
        countdownText = new TextView(context);
        adMessageText = new TextView(context);
        playButton = new Button(context);
        fullscreenButton = new Button(context);
        fullscreenButton.setText("Fullscreen");
        skipButton = new SkipButton(context);
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        LinearLayout bar = new LinearLayout(context);
        for (android.view.View view : new android.view.View[]{countdownText, adMessageText, playButton, fullscreenButton, skipButton, progressBar}) {
            bar.addView(view);
        }
        addView(bar);
        playButton.setOnClickListener(v -> {
            if (listener != null) {
                if (playing) listener.onPause(); else listener.onPlay();
            }
        });
        fullscreenButton.setOnClickListener(v -> { if (listener != null) listener.onFullscreenToggle(); });
        skipButton.setOnClickListener(v -> { if (listener != null) listener.onSkip(); });
        setOnClickListener(v -> { if (listener != null) listener.onClickThrough(); });
    }

    public void setOnPlaybackListener(PlaybackListener listener) {
        this.listener = listener;
    }

    public void setSkipButtonVisibility(boolean visible) {
        skipButton.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setAdMessage(String message) {
        adMessageText.setText(message);
    }

    public void setPlayButtonStatus(boolean playing) {
        this.playing = playing;
        playButton.setText(playing ? "Pause" : "Play");
    }

    public void setIsFullscreen(boolean fullscreen) {
        fullscreenButton.setSelected(fullscreen);
    }

    public void startAdBreak() {
        progressBar.setProgress(0);
    }

    public void endAdBreak() {
        setPlayButtonStatus(false);
    }

    /** The skip button: the skip message until the skip offset, then the skip text, enabled. */
    public static class SkipButton extends Button {
        private int skipOffset;
        private String skipMessage;
        private String skipText;

        public SkipButton(Context context) {
            super(context);
        }

        public void setSkipOffset(int skipOffset) {
            this.skipOffset = skipOffset;
        }

        public void setSkipMessage(String skipMessage) {
            this.skipMessage = skipMessage;
        }

        public void setSkipText(String skipText) {
            this.skipText = skipText;
        }

        public void updateTime(double position, double duration) {
            boolean skippable = position >= skipOffset;
            setEnabled(skippable);
            setText(skippable ? skipText : skipMessage);
        }
    }
}
