/*
 * Bridge for LevelsEvent types that fills in missing quality level ids before events reach the
 * dispatchers. The rewrite applies only when a PlaylistEvent arrives and a LabelResolver has been
 * assigned. In that case each level with id -1 is replaced by a copy whose id comes from resolving
 * its label. All other events pass through unchanged.
 */
package com.longtailvideo.jwplayer.core.bridge;

import android.os.Handler;
import android.webkit.WebView;

import com.longtailvideo.jwplayer.core.dispatch.AbstractEventDispatcher;
import com.longtailvideo.jwplayer.core.event.LevelsEvent;
import com.longtailvideo.jwplayer.core.event.parser.EventParser;
import com.longtailvideo.jwplayer.player.LabelResolver;

import playback.event.PlayerEvent;
import playback.event.PlaylistEvent;
import quality.QualityLevel;

public final class PlaylistBridge extends EventBridge<LevelsEvent> {

    /**
     * Optional and public; while it is null, levels keep id -1.
     */
    public LabelResolver labelResolver;

    public PlaylistBridge(Handler
                                  uiHandler,
                          Handler channelHandler,
                          WebView webView,
                          String interfaceName,
                          EventParser<LevelsEvent> parser,
                          AbstractEventDispatcher<LevelsEvent>[] dispatchers) {
        super(uiHandler,
              channelHandler,
              webView,
              interfaceName,
              LevelsEvent.class,
              parser,
              dispatchers);
    }

    @Override
    public final void notifyListeners(LevelsEvent type, PlayerEvent data) {
        if (data instanceof PlaylistEvent && this.labelResolver != null) {
            PlaylistEvent quality = (PlaylistEvent) data;
            // Replaces entries in the event's own list, so the dispatchers see the resolved ids.
            // For example, a level labelled "720p" with id -1 becomes a level built from the
            // original with id set to resolve("720p").
            for (int i = 0; i < quality.entries.size(); i++) {
                QualityLevel level = quality.entries.get(i);
                if (level.id == -1) {
                    int resolvedId = this.labelResolver.resolve(level.label);
                    QualityLevel.Builder builder = new QualityLevel.Builder(level);
                    builder.id = resolvedId;
                    quality.entries.set(i, builder.build());
                }
            }
        }
        super.notifyListeners(type, data);
    }
}
