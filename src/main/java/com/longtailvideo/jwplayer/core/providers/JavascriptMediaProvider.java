/*
 * Connects a JavaScript player in a WebView to a wrapped AnalyticsProvider. The constructor posts
 * registration of this object under "exoPlayerProvider" plus the index, so index 2 gives the
 * JavaScript name exoPlayerProvider2. Calls from JavaScript that change state are posted to the
 * handler and return at once; they then run on the handler's thread in the order they were posted.
 * Most getters read the wrapped provider directly on the calling bridge thread. getWebTickData
 * instead runs on the handler and blocks the caller until the result is back.
 */
package com.longtailvideo.jwplayer.core.providers;

import android.os.Handler;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.longtailvideo.jwplayer.player.PlayerApi;

import java.util.concurrent.CountDownLatch;

/**
 * Exposes a provider to the JavaScript player in a WebView. Calls from JavaScript that change
 * state are posted to the handler.
 */
public final class JavascriptMediaProvider implements AnalyticsProvider {

    /**
     * Thread that runs every state-changing call, the interface registration and the tick-data
     * read.
     */
    private final Handler handler;
    private final AnalyticsProvider provider;

    public JavascriptMediaProvider(
            Handler handler,
            AnalyticsProvider provider,
            int index,
            WebView webView
    ) {
        this.handler = handler;
        this.provider = provider;
        // Registration is posted rather than done inline, so addJavascriptInterface runs on the
        // handler's thread. JavaScript cannot reach this object under its alias until that post
        // has run.
        this.handler.post(() -> this.registerJavascriptInterface(webView, index));
    }

    private void registerJavascriptInterface(WebView webView, int index) {
        String alias = "exoPlayerProvider" + index;
        webView.addJavascriptInterface(this, alias);
    }

    @Override
    @JavascriptInterface
    public void setCurrentQuality(int index) {
        // The call returns to JavaScript at once. The quality change happens later on the handler,
        // after any calls posted before it.
        this.handler.post(() -> this.callSetCurrentQuality(index));
    }

    private void callSetCurrentQuality(int index) {
        this.provider.setCurrentQuality(index);
    }

    @Override
    @JavascriptInterface
    public void load() {
        this.handler.post(this::callLoad);
    }

    private void callLoad() {
        this.provider.load();
    }

    @Override
    public PlayerApi getProvider () { return null; }

    @Override
    @JavascriptInterface
    public void init(String caption, String skin) {
        this.handler.post(() -> this.callInit(caption, skin));
    }

    private void callInit(String caption, String skin) {
        this.provider.init(caption, skin);
    }

    @Override
    @JavascriptInterface
    public boolean supports(String sourceConfig) {
        // Answered on the calling thread, because JavaScript receives the boolean as the return
        // value. The check is not posted to the handler.
        return this.provider.supports(sourceConfig);
    }

    @Override
    @JavascriptInterface
    public void volume(float volume) {
        this.handler.post(() -> this.callVolume(volume));
    }

    private void callVolume(float volume) {
        this.provider.volume(volume);
    }

    @Override
    @JavascriptInterface
    public void seek(float seekPos) {
        this.handler.post(() -> this.callSeek(seekPos));
    }

    private void callSeek(float seekPos) {
        this.provider.seek(seekPos);
    }

    @Override
    @JavascriptInterface
    public void stop() {
        this.handler.post(this.provider::stop);
    }

    @Override
    @JavascriptInterface
    public void setSource(
            String sourceUrl,
            String format,
            String overridePlayerType,
            float startTime,
            boolean isLive,
            float duration
    ) {
        // The lambda captures all six arguments and forwards them unchanged. The source is
        // therefore set on the handler in sequence with any play or seek calls posted around it.
        this.handler.post(() -> this.callSetSource(
                sourceUrl,
                format,
                overridePlayerType,
                startTime,
                isLive,
                duration
        ));
    }

    private void callSetSource(
            String sourceUrl,
            String format,
            String overridePlayerType,
            float startTime,
            boolean isLive,
            float duration
    ) {
        this.provider.setSource(
                sourceUrl,
                format,
                overridePlayerType,
                startTime,
                isLive,
                duration
        );
    }

    @Override
    @JavascriptInterface
    public float getDurationJS() {
        // Read directly on the calling thread instead of through the handler, unlike
        // getWebTickData.
        return this.provider.getDurationJS();
    }

    @Override
    @JavascriptInterface
    public float getPositionJS() {
        return this.provider.getPositionJS();
    }

    @Override
    @JavascriptInterface
    public float getCurrentPositionJS() { return this.provider.getCurrentPositionJS(); }

    @Override
    @JavascriptInterface
    public void destroy() {
        this.handler.post(this::callDestroy);
    }

    private void callDestroy() {
        this.provider.destroy();
    }

    @Override
    @JavascriptInterface
    public void play() {
        this.handler.post(this.provider::play);
    }

    @Override
    @JavascriptInterface
    public void pause() {
        this.handler.post(this.provider::pause);
    }

    @Override
    @JavascriptInterface
    public int getBufferPercentage() {
        return this.provider.getBufferPercentage();
    }

    @Override
    @JavascriptInterface
    public String getAudioTracks() {
        return this.provider.getAudioTracks();
    }

    @Override
    @JavascriptInterface
    public void setCurrentAudioTrack(int i) {
        this.handler.post(() -> this.callSetCurrentAudioTrack(i));
    }

    private void callSetCurrentAudioTrack(int i) {
        this.provider.setCurrentAudioTrack(i);
    }

    @Override
    @JavascriptInterface
    public int getCurrentAudioTrack() {
        return this.provider.getCurrentAudioTrack();
    }

    @Override
    @JavascriptInterface
    public boolean isAudioFile() { return this.provider.isAudioFile(); }

    @Override
    @JavascriptInterface
    public void setProviderId(String id) { this.handler.post(()-> this.callSetProviderId(id)); }

    @Override
    @JavascriptInterface
    public String getProviderId() { return this.provider.getProviderId(); }

    private void callSetProviderId(String id) { this.provider.setProviderId(id); }

    private void callSetSubtitlesTrack(int i) { this.provider.setSubtitlesTrack(i); }

    @Override
    @JavascriptInterface
    public void setSubtitlesTrack(int i) {
        this.handler.post(() -> this.callSetSubtitlesTrack(i));
    }

    @Override
    @JavascriptInterface
    public String getQualityLevels() {
        return this.provider.getQualityLevels();
    }

    @Override
    @JavascriptInterface
    public String getWebTickData() {
        // Unlike the other getters, this one waits for the handler. The tick data is therefore
        // computed on the handler's thread, after any commands that were already posted.
        return this.executeOnHandler(this.provider::getWebTickData);
    }

    @Override
    @JavascriptInterface
    public int getTickInterval() {
        return this.provider.getTickInterval();
    }

    @Override
    @JavascriptInterface
    public void mute(boolean mute) {
        this.handler.post(() -> this.callMute(mute));
    }

    private void callMute(boolean mute) {
        this.provider.mute(mute);
    }

    @Override
    @JavascriptInterface
    public void setPlaybackRate(float rate) {
        this.handler.post(() -> this.callSetPlaybackRate(rate));

    }

    private void callSetPlaybackRate(float rate) {
        this.provider.setPlaybackRate(rate);
    }

    // Runs the task on the handler and blocks until its result is available.
    private String executeOnHandler(ResultTask task) {
        // A one-element array gives the lambda a slot to write the result into, because a local
        // String cannot be reassigned from inside it.
        String[] values = new String[1];

        CountDownLatch countDownLatch = new CountDownLatch(1);
        this.handler.post(() -> executeInto(values, task, countDownLatch));
        try {
            // The countDown in executeInto makes the write to values[0] visible here. Calling this
            // on the handler's own thread would block forever, because the posted task could only
            // run after await returned.
            countDownLatch.await();
        } catch (InterruptedException e) {
            // If the wait is interrupted, the stack trace is printed and values[0] is returned as
            // it stands. It is null if the task has not run yet.
            e.printStackTrace();
        }

        return values[0];
    }

    private static void executeInto(String[] values, ResultTask task, CountDownLatch countDownLatch) {
        // The result is stored before countDown, so a caller released from await finds it already
        // set.
        values[0] = task.execute();
        countDownLatch.countDown();
    }

    /**
     * Supplies a String result to executeOnHandler. getWebTickData passes the provider's
     * getWebTickData here.
     */
    public interface ResultTask {
        String execute();
    }
}
