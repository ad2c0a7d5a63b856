/*
 * Bundles one-method implementations of several unrelated callback interfaces into a single class,
 * each forwarding its argument to a static helper or constructor elsewhere. The int given at
 * construction is stored in b, and only extract reads it; every other method behaves the same
 * whatever b holds. Nothing changes after construction, so one instance can serve as any of these
 * callbacks.
 */
package com.google.android.exoplayer2.source.hls.playlist;

import android.content.Context;

import com.brightcove.player.event.Event;
import com.brightcove.player.event.EventListener;
import com.google.android.datatransport.Transformer;
import com.google.android.exoplayer2.source.hls.HlsDataSourceFactory;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.LoadErrorHandlingPolicy;
import com.google.android.exoplayer2.upstream.cache.CacheKeyFactory;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseCommonRegistrar;
import com.google.firebase.crashlytics.internal.model.CrashlyticsReport;
import com.google.firebase.crashlytics.internal.send.DataTransportCrashlyticsReportSender;
import com.google.firebase.platforminfo.LibraryVersionComponent;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.internal.ConfigContainer;
import com.longtailvideo.jwplayer.player.c_2;
import com.longtailvideo.jwplayer.player.g_2;

import events.PlayerEvents;

import tasks.Action;
import tasks.Callback;

import java.util.UUID;

public final class a_2 implements HlsPlaylistTracker.Factory, CacheKeyFactory, LibraryVersionComponent.VersionExtractor, Transformer, SuccessContinuation, g_2.a_2, Action, Callback, EventListener {

    /**
     * Variant selector fixed at construction; extract treats 2 as one case and any other value,
     * including 0 or negatives, as the default.
     */
    public final int b;

    public a_2(final int variant) {
        this.b = variant;
    }

    /**
     * Running this as an Action has no effect.
     */
    @Override
    public void run() {
    }

    @Override
    public String buildCacheKey(final DataSpec dataSpec) {
        return com.google.android.exoplayer2.upstream.cache.a_2.a(dataSpec);
    }

    @Override
    public void processEvent(final Event event) {
        // Reading the field makes sure PlayerEvents is initialized
        int initFlag = PlayerEvents.initFlag;
        event.getType();
    }

    @Override
    public HlsPlaylistTracker createTracker(final HlsDataSourceFactory hlsDataSourceFactory, final LoadErrorHandlingPolicy loadErrorHandlingPolicy, final HlsPlaylistParserFactory hlsPlaylistParserFactory) {
        // Each call builds a new tracker; none is cached or shared between calls.
        return new DefaultHlsPlaylistTracker(hlsDataSourceFactory, loadErrorHandlingPolicy, hlsPlaylistParserFactory);
    }

    @Override
    public Task then(final Object o) {
        // The cast means any result that is not a ConfigContainer fails with ClassCastException
        // before the helper runs.
        return FirebaseRemoteConfig.e((ConfigContainer) o);
    }

    @Override
    public String extract(final Object o) {
        // For example, b = 2 passes the Context to FirebaseCommonRegistrar.c, while b = 0 or 1
        // passes it to FirebaseCommonRegistrar.a.
        switch (this.b) {
            case 2: {
                return FirebaseCommonRegistrar.c((Context) o);
            }
            default: {
                return FirebaseCommonRegistrar.a((Context) o);
            }
        }
    }

    @Override
    public void onDrmKeysResult(UUID uuid, byte[] bytes) {
        c_2.d(uuid, bytes);
    }

    @Override
    public Object apply(Object o) {
        // As in then, a non-CrashlyticsReport argument fails with ClassCastException.
        return DataTransportCrashlyticsReportSender.a((CrashlyticsReport) o);
    }
}
