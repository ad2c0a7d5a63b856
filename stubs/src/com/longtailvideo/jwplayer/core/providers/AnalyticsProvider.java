package com.longtailvideo.jwplayer.core.providers;

import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.longtailvideo.jwplayer.player.PlayerApi;

/**
 * Stand-in for the player SDK's media provider: the calls the web core makes on it, and the player
 * that forwards the decoder's analytics.
 */
public interface AnalyticsProvider {
    default AnalyticsForwarder getAnalyticsForwarder() {
        return getProvider();
    }

    PlayerApi getProvider();

    void init(String caption, String skin);

    void load();

    boolean supports(String sourceConfig);

    void setSource(String sourceUrl, String sourceType, String overridePlayerType, float startTime, boolean isLive, float duration);

    void play();

    void pause();

    void stop();

    void seek(float position);

    void volume(float volume);

    void mute(boolean mute);

    void setPlaybackRate(float rate);

    void destroy();

    float getDurationJS();

    float getPositionJS();

    float getCurrentPositionJS();

    int getBufferPercentage();

    int getTickInterval();

    String getWebTickData();

    String getQualityLevels();

    void setCurrentQuality(int index);

    String getAudioTracks();

    int getCurrentAudioTrack();

    void setCurrentAudioTrack(int index);

    void setSubtitlesTrack(int index);

    boolean isAudioFile();

    String getProviderId();

    void setProviderId(String providerId);

    interface AnalyticsForwarder {
        void setListener(AnalyticsListener listener);
    }
}
