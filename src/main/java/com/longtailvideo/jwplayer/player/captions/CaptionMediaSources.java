/*
 * Builds one ExoPlayer MergingMediaSource from a main media source plus one single-sample text
 * source for each caption track that has a URL. The main source always comes first, followed by
 * the track sources in list order. Each track is given a data source factory chosen by its URL,
 * rewritten by CaptionTracks.withAssetScheme, and turned into a text Format by
 * CaptionTracks.toTextFormat.
 */
package com.longtailvideo.jwplayer.player.captions;

import android.content.Context;
import android.net.Uri;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.MergingMediaSource;
import com.google.android.exoplayer2.source.SingleSampleMediaSource;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.longtailvideo.jwplayer.player.HttpSettings;

import java.util.ArrayList;
import java.util.List;

import captions.Caption2;

/**
 * MediaSource from caption tracks.
 */
public final class CaptionMediaSources {

    /**
     * Merges the main media source and all given caption media sources.
     * @return A MergingMediaSource containing the main media source and all caption media sources,
     * or null if there are no caption tracks.
     */
    public static MergingMediaSource createMergedSource(Context context, MediaSource mainSource, List<Caption2> tracks) {
        // A null or empty list gives null. If tracks are given but none has a URL, the result
        // still merges just the main source.
        if (tracks == null || tracks.isEmpty()) {
            return null;
        }

        ArrayList<MediaSource> sources = new ArrayList<>();
        sources.add(mainSource);

        for(int i = 0; i < tracks.size(); i++) {
            Caption2 track = tracks.get(i);
            if (track.url == null || track.url.isEmpty()) {
                continue;
            }

            // Any URL beginning with "http", which includes "https", gets an HTTP factory. Other
            // URLs get DefaultDataSourceFactory, which can also read local and asset URIs. Both
            // use the application's user agent.
            DataSource.Factory dataSource = track.url.startsWith("http")
                ? new DefaultHttpDataSourceFactory(HttpSettings.getUserAgent(context))
                : new DefaultDataSourceFactory(context, HttpSettings.getUserAgent(context));

            // The factory was picked from the unmodified URL before this rewrite, and the Format
            // is built from the rewritten track.
            track = CaptionTracks.withAssetScheme(track);

            Format format = CaptionTracks.toTextFormat(track);

            // C.TIME_UNSET is passed because the sample's duration is not known in advance.
            MediaSource trackSource = new SingleSampleMediaSource.Factory(dataSource)
                    .createMediaSource(Uri.parse(track.url), format, C.TIME_UNSET);
            sources.add(trackSource);
        }

        MediaSource[] array = sources.toArray(new MediaSource[0]);
        return new MergingMediaSource(array);
    }
}
