/*
 * Provides shared behaviour for media providers. Subclasses report duration and positions in
 * milliseconds through three abstract getters, and the JS-facing getters turn those into seconds.
 * setSource resolves the URL and maps the type string to a stream type code, which getSourceType
 * returns. Playback controls do nothing by default, and getWebTickData collects the buffer
 * percentage and the converted times into one JSON string on each call.
 */
package com.longtailvideo.jwplayer.core.providers;

import com.longtailvideo.jwplayer.core.PlayerContext;
import com.longtailvideo.jwplayer.format.MimeTypeUtil;
import org.json.JSONException;
import org.json.JSONObject;
import config.parse.MediaInfoParser;
import urls.UrlResolver;

/**
 * Base implementation of a media provider. Providers should extend {@code BaseMediaProvider} and
 * override the playback functions to implement handling for a given playback technology. The
 * {@link UrlResolver} resolves the source URL passed to {@link #setSource}.
 */
public abstract class BaseMediaProvider implements AnalyticsProvider {

    /**
     * Stream type code from MimeTypeUtil.getStreamType. It is 0 until setSource runs.
     */
    protected int sourceType;
    /**
     * Holds the URL after urlResolver has resolved it, not the raw argument passed to setSource.
     */
    String sourceUrl;
    protected final UrlResolver urlResolver;
    protected PlayerContext core;
    protected String providerId;

    public BaseMediaProvider(PlayerContext playerContext, UrlResolver urlResolver) {
        this.core = playerContext;
        this.urlResolver = urlResolver;
    }

    @Override
    public final int getTickInterval() {
        return 100;
    }

    public final int getSourceType() {
        return sourceType;
    }

    @Override
    public void stop() { }

    @Override
    public void play() { }

    @Override
    public void pause() { }

    @Override
    public void seek(float position) { }

    @Override
    public void mute(boolean mute) { }

    @Override
    public void setSource(String sourceUrl, String sourceType, String overridePlayerType, float startTime, boolean isLive, float duration) {
        // The base version keeps only the resolved URL and the mapped type. The override type,
        // start time, live flag and duration are not read here.
        this.sourceUrl = urlResolver.resolve(sourceUrl);
        this.sourceType = MimeTypeUtil.getStreamType(sourceType);
    }

    @Override
    public int getCurrentAudioTrack() {
        return 0;
    }

    @Override
    public void setPlaybackRate(float rate) { }

    public abstract long getDuration();

    @Override
    public float getDurationJS() {
        // Dividing the millisecond value by 1000f gives float seconds, so 90500 ms becomes 90.5.
        return getDuration() / 1000f;
    }

    public abstract long getPosition();

    @Override
    public float getPositionJS() {
        return getPosition() / 1000f;
    }

    public abstract long getCurrentPosition();

    @Override
    public float getCurrentPositionJS() {
        return getCurrentPosition() / 1000f;
    }

    @Override
    public String getProviderId() {
        return providerId;
    }

    @Override
    public void setProviderId(String providerId) {
        this.providerId = providerId;
    }

    @Override
    public boolean supports(String sourceConfig) {
        boolean isSupported;
        JSONObject sourceJson;
        try {
            sourceJson = new JSONObject(sourceConfig);
            // A source counts as supported when the parsed media info has non-null data. Malformed
            // JSON goes to the catch and yields false.
            isSupported = MediaInfoParser.parse(sourceJson).data != null;
        } catch (JSONException e) {
            isSupported = false;
            e.printStackTrace();
        }
        return isSupported;
    }

    @Override
    public int getBufferPercentage() {
        return 0;
    }

    @Override
    public boolean isAudioFile() {
        return false;
    }

    @Override
    public String getQualityLevels() {
        return "[]";
    }

    @Override
    public String getAudioTracks() {
        return "[]";
    }

    @Override
    public String getWebTickData() {
        JSONObject root = new JSONObject();

        // If a put throws, the keys added before it are still returned in the string.
        try {
            root.put("bufferPercent", getBufferPercentage());
            root.put("position", getPositionJS());
            root.put("currentTime", getCurrentPositionJS());
            root.put("duration", getDurationJS());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return root.toString();
    }
}
