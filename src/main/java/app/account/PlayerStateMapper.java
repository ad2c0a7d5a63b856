package app.account;

import android.os.SystemClock;
import android.util.Pair;

import com.google.common.collect.Lists;

import playback.MediaPresenter;

import nz.co.valralor.vod.ui.video.TvVideoPlayerActivity;
import nz.co.minonia.common.model.state.MediaState;
import nz.co.minonia.common.model.state.PlaybackState;

public final class PlayerStateMapper implements fe.o_2 {
   public final int type;

   public PlayerStateMapper(int type) {
      this.type = type;
   }

   @Override
   public final Object apply(Object value) {
      // Types 0 and 6 take a Throwable and a tick; every other type reads a MediaState.
      switch (type) {
      case 0: {
         Throwable error = (Throwable) value;
         // Every error maps to the same value regardless of its kind.
         return le.c_2.a;
      }
      case 1: {
         MediaState state = (MediaState) value;
         int defaultState = MediaPresenter.DEFAULT_STATE;
         // Null when playback is not in an error state.
         return state.playbackState() instanceof PlaybackState.Error
                 ? ((PlaybackState.Error) state.playbackState()).getError() : null;
      }
      case 2: {
         return TvVideoPlayerActivity.adClickthroughUrl((MediaState) value);
      }
      case 3: {
         MediaState state = (MediaState) value;
         int flag = TvVideoPlayerActivity.defaultFlag;
         // Lists.transform returns a lazy view, so each cue point is converted again every time it
         // is read.
         return Lists.transform(
                 state.cuePoints(),
                 new com.google.android.exoplayer2.extractor.mp4.b_2(3));
      }
      case 4: {
         return ((MediaState) value).isLoading();
      }
      case 5: {
         Pair pair = (Pair) value;
         int flag = TvVideoPlayerActivity.defaultFlag;
         return ((MediaState) pair.first).trackStreamCompletedEvent((Long) pair.second);
      }
      case 6: {
         Long tick = (Long) value;
         int flag = TvVideoPlayerActivity.defaultFlag;
         // The tick value is ignored; each emission becomes the elapsed-realtime clock, which is
         // unaffected by wall-clock changes.
         return SystemClock.elapsedRealtime();
      }
      case 7: {
         Pair pair = (Pair) value;
         int flag = TvVideoPlayerActivity.defaultFlag;
         return ((MediaState) pair.first).showRecommendedVideo((Long) pair.second);
      }
      case 8: {
         return ((MediaState) value).upcomingVideo();
      }
      default:
         // Every type above 8 returns the duration.
         return ((MediaState) value).durationMs();
      }
   }
}
