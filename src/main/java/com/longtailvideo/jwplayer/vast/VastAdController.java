/*
 * Drives the on-screen VAST ad overlay. The constructor adds a hidden VastAdView to the ad frame,
 * subscribes to ad, fullscreen and controls events, and wires the view's buttons to the JsBridge.
 * Ad events then swap between the main controls and the ad view, apply the skip offset, build the
 * pod label, and update the countdown, skip button and progress bar; impressions also store the
 * click-through URL. release undoes the view changes and every subscription made in the
 * constructor, so the two lists must stay in step.
 */
package com.longtailvideo.jwplayer.vast;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.jwplayer.ui.views.ControlsContainerView;
import com.longtailvideo.jwplayer.R;
import com.longtailvideo.jwplayer.core.JsBridge;
import com.longtailvideo.jwplayer.core.dispatch.AdEventDispatcher;
import com.longtailvideo.jwplayer.core.dispatch.ControlsEventDispatcher;
import com.longtailvideo.jwplayer.core.dispatch.EventDispatcher;
import com.longtailvideo.jwplayer.core.event.AdEvent;
import com.longtailvideo.jwplayer.core.event.ControlsEvent;
import com.longtailvideo.jwplayer.core.event.FullscreenEvent;
import com.longtailvideo.jwplayer.vast.ui.VastAdView;

import ads.AdSource;
import ads.LinearAd;
import ads.VastAd;

import playback.event.AdBreakEndEvent;
import playback.event.AdBreakStartEvent;
import playback.event.AdImpressionEvent;
import playback.event.AdPauseEvent;
import playback.event.AdPlayEvent;
import playback.event.AdTimeEvent;
import playback.event.FullscreenChangeEvent;

import listeners.AdBreakEndListener;
import listeners.AdBreakStartListener;
import listeners.AdImpressionListener;
import listeners.AdPauseListener;
import listeners.AdPlayListener;
import listeners.AdTimeListener;
import listeners.ControlsListener;
import listeners.FullscreenListener;

import tracking.AdTracker;

public final class VastAdController implements AdBreakEndListener, AdBreakStartListener, AdImpressionListener, AdPauseListener, AdPlayListener, AdTimeListener, FullscreenListener, ControlsListener {

    private final VastAdView adView;

    private final AdTracker adTracker;
    private final AdEventDispatcher adEventBus;
    private final ControlsEventDispatcher controlEvents;
    private final EventDispatcher<FullscreenEvent> fullscreenEvents;
    private final ControlsContainerView controlsView;
    private final FrameLayout container;

    private final JsBridge playerApi;

    /**
     * Starts empty, which makes click-through do nothing until an impression supplies a URL.
     */
    private String clickThroughUrl;
    private String adTitle;
    private String adAdvertiser;

    /**
     * Mirrors the last fullscreen event so the toggle can ask for the opposite state.
     */
    private boolean fullscreen;

    private final AdSource adSettings;
    /**
     * When false, adSettings is cast to VastAd in onAdPlay to read per-break skip offsets.
     */
    private final boolean isLinearAd;

    public VastAdController(AdSource ad, FrameLayout ad_frame, ControlsContainerView main_controls, JsBridge player_api, AdEventDispatcher ad_events, EventDispatcher<FullscreenEvent> fullscreen_events, ControlsEventDispatcher player_events, AdTracker ad_tracker) {
        this.container = ad_frame;
        this.controlsView = main_controls;
        this.adEventBus = ad_events;
        this.fullscreenEvents = fullscreen_events;
        this.controlEvents = player_events;
        this.playerApi = player_api;
        this.fullscreen = false;
        this.adSettings = ad;
        this.isLinearAd = ad instanceof LinearAd;
        this.clickThroughUrl = "";
        this.adTitle = "";
        this.adAdvertiser = "";
        this.adTracker = ad_tracker;

        // Each registration here has a matching removal in release.
        ad_events.addListener(AdEvent.AD_IMPRESSION, this);
        ad_events.addListener(AdEvent.AD_BREAK_START, this);
        ad_events.addListener(AdEvent.AD_BREAK_END, this);
        ad_events.addListener(AdEvent.AD_PLAY, this);
        ad_events.addListener(AdEvent.AD_PAUSE, this);
        ad_events.addListener(AdEvent.AD_TIME, this);
        fullscreen_events.addListener(FullscreenEvent.FULLSCREEN, this);
        player_events.addListener(ControlsEvent.CONTROLS, this);

        final PlaybackListener playbackListener = new PlaybackListener() {
            @Override
            public final void onFullscreenToggle() {
                // Example: after a fullscreen event reporting true, tapping the button requests
                // setFullscreen(false).
                VastAdController.this.playerApi.setFullscreen(!VastAdController.this.fullscreen);
            }

            @Override
            public final void onPlay() {
                VastAdController.this.playerApi.setAdPaused(false);

            }

            @Override
            public final void onPause() {
                VastAdController.this.playerApi.setAdPaused(true);
            }

            @Override
            public final void onSkip() {
                VastAdController.this.playerApi.skipAd();
            }

            @Override
            public final void onClickThrough() {
                if (VastAdController.this.clickThroughUrl != null && !VastAdController.this.clickThroughUrl.isEmpty()) {
                    VastAdController.this.playerApi.beforeClickThrough();

                    String url = VastAdController.this.clickThroughUrl;
                    // A protocol-relative URL such as //host/path gets an https scheme so that
                    // Uri.parse yields a launchable address.
                    if (url.startsWith("//")) {
                        url = "https:" + url;
                    }
                    // If no app can open the URL, the exception is printed and afterClickThrough
                    // still runs, so the before and after calls stay paired.
                    try {
                        container.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                    VastAdController.this.playerApi.afterClickThrough();
                }
            }
        };

        VastAdView vastAdView = new VastAdView(ad_frame.getContext());
        // Kept hidden until an ad break starts.
        vastAdView.setVisibility(View.GONE);
        ad_frame.addView(vastAdView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        vastAdView.setOnPlaybackListener(playbackListener);
        this.adView = vastAdView;
    }

    /**
     * Ends the break, restores the main controls, removes the ad view from the frame and drops
     * every listener added in the constructor.
     */
    public final void release() {
        adView.endAdBreak();
        adView.setVisibility(View.GONE);
        controlsView.setVisibility(View.VISIBLE);
        container.removeView(adView);

        adEventBus.removeListener(AdEvent.AD_IMPRESSION, this);
        adEventBus.removeListener(AdEvent.AD_BREAK_START, this);
        adEventBus.removeListener(AdEvent.AD_BREAK_END, this);
        adEventBus.removeListener(AdEvent.AD_PLAY, this);
        adEventBus.removeListener(AdEvent.AD_PAUSE, this);
        adEventBus.removeListener(AdEvent.AD_TIME, this);
        fullscreenEvents.removeListener(FullscreenEvent.FULLSCREEN, this);
        controlEvents.removeListener(ControlsEvent.CONTROLS, this);
    }

    @Override
    public final void onAdBreakStart(AdBreakStartEvent evt) {
        controlsView.setVisibility(View.GONE);
        adView.setVisibility(View.VISIBLE);
        adView.setSkipButtonVisibility(false);
        // Placeholder shown until the first time update rewrites the countdown.
        adView.countdownText.setText(R.string.jw_vast_loading_text);
        adView.startAdBreak();
    }

    @Override
    public final void onAdBreakEnd(AdBreakEndEvent it) {
        // Reverses onAdBreakStart: the ad view hides and the main controls return.
        adView.endAdBreak();
        adView.setVisibility(View.GONE);
        controlsView.setVisibility(View.VISIBLE);
    }

    @Override
    public final void onAdPlay(AdPlayEvent evt) {
        controlsView.setVisibility(View.GONE);
        // adGroup.value counts from 1, so value 2 selects schedule index 1; a missing group gives
        // -1, which keeps the ad-level offset.
        int currentAdBreak = evt.adGroup != null ? evt.adGroup.value - 1 : -1;
        Integer adOffset = adSettings.skipOffset;
        if (!isLinearAd) {
            VastAd vastAd = (VastAd) adSettings;
            // A schedule entry's skip offset overrides the ad-level one only when the index is in
            // range and the entry sets an offset.
            if (vastAd.schedule != null && currentAdBreak >= 0 && currentAdBreak < vastAd.schedule.size()) {
                Integer offset = vastAd.schedule.get(currentAdBreak).skipOffset;
                if (offset != null) {
                    adOffset = offset;
                }
            }
        }

        AdSource ad = this.adSettings;
        adView.setAdMessage(ad.adMessage);

        // -1 marks the absence of a skip offset; onControls shows the skip button only for offsets
        // above 0.
        if (adOffset != null) {
            adView.skipOffset = adOffset;
        } else {
            adView.skipOffset = -1;
        }
        VastAdView adView = this.adView;
        adView.skipButton.setSkipOffset(adView.skipOffset);
        adView.skipButton.setSkipMessage(ad.skipMessage);
        adView.skipButton.setSkipText(ad.skipText);
        // Playing marks the button as playing; onAdPause sets it back.
        adView.setPlayButtonStatus(true);
    }

    @Override
    public final void onAdPause(AdPauseEvent evt) {
        adView.setPlayButtonStatus(false);
    }

    @Override
    public final void onAdImpression(AdImpressionEvent evt) {
        // The event's id, language and label fields carry the click-through URL, title and
        // advertiser here.
        clickThroughUrl = evt.id;
        adTitle = evt.language;
        adAdvertiser = evt.label;

        VastAdView adView = this.adView;
        AdSource adSettings = this.adSettings;
        String adPodTemplate = adSettings.adPodMessage;
        int podLength = evt.width;
        // Pod text appears only for pods of more than one ad. Example: the template "Ad
        // __AD_POD_CURRENT__ of __AD_POD_LENGTH__" with height 2 and width 3 gives "Ad 2 of 3".
        if (podLength > 1) {
            int podCurrent = evt.height;
            if (adPodTemplate != null && !adPodTemplate.equals("")) {
                String text = adPodTemplate.replace("__AD_POD_CURRENT__", Integer.toString(podCurrent));
                adView.adPodText = text.replace("__AD_POD_LENGTH__", Integer.toString(podLength));
            } else {
                // Without a template, the string resource is filled with the current index and
                // then the pod length.
                adView.adPodText = adView.getContext().getString(R.string.jw_vast_ad_pod_text, podCurrent, podLength);
            }
        } else {
            // Single ads get no pod prefix on the countdown.
            adView.adPodText = "";
        }
    }

    @Override
    public final void onAdTime(AdTimeEvent evt) {
        VastAdView adView = this.adView;
        // The event's max field is read as position and its min field as duration, both in
        // seconds.
        double position = evt.max;
        double duration = evt.min;
        // Example: position 4.6 and duration 15 give round(10.4) = 10 seconds left, which goes
        // into a format made of the pod text followed by remainingTimeFormat.
        int time = (int) Math.round(duration - position);
        String adPodText = String.format(adView.adPodText + adView.remainingTimeFormat, time);
        adView.countdownText.setText(adPodText);
        adView.skipButton.updateTime(position, duration);
        // Seconds become milliseconds for the progress bar, so 4.6 and 15 give progress 4600 of
        // max 15000; abs keeps both values non-negative.
        Number positionMillis = position * 1000;
        Number durationMillis = duration * 1000;
        int progress = Math.abs(positionMillis.intValue());
        adView.progressBar.setMax(Math.abs(durationMillis.intValue()));
        adView.progressBar.setProgress(progress);
    }

    @Override
    public final void onControls(playback.event.ControlsEvent evt) {
        VastAdView adView = this.adView;
        // The event's repeat field decides whether the ad view's controls are shown.
        boolean controlsVisibility = evt.repeat;
        adView.playButton.setVisibility(controlsVisibility ? View.VISIBLE : View.GONE);
        adView.fullscreenButton.setVisibility(controlsVisibility ? View.VISIBLE : View.GONE);
        adView.countdownText.setVisibility(controlsVisibility ? View.VISIBLE : View.GONE);
        // The skip button also needs a positive skip offset, so ads with no offset or an offset of
        // 0 never show it.
        boolean skipButtonVisibility = controlsVisibility && adView.skipOffset > 0;
        adView.skipButton.setVisibility(skipButtonVisibility ? View.VISIBLE : View.GONE);
        adView.progressBar.setVisibility(controlsVisibility ? View.VISIBLE : View.GONE);
    }

    @Override
    public final void onFullscreen(FullscreenChangeEvent evt) {
        // The event's masked field holds the fullscreen state; it is stored for the toggle and
        // passed to the view.
        boolean isFullscreen = evt.masked;
        this.fullscreen = isFullscreen;
        adView.setIsFullscreen(isFullscreen);
    }
}
