/*
 * Maps player values in Rx chains, with the type set at construction picking one of ten mappings,
 * most of them reads of a MediaState. Case 0 turns any error into an absent Optional. Case 3 turns
 * ad cue points into start seconds. Cases 5 and 7 unpack a (MediaState, Long) pair from
 * PairCombiner, and case 6 replaces a tick with the elapsed realtime clock. Any type from 9 up
 * returns the duration.
 */
package app.account;

import io.reactivex.rxjava3.functions.Function;
import com.google.common.base.Optional;
import java.util.concurrent.TimeUnit;
import nz.co.minonia.common.model.state.BCAdPod;
import android.os.SystemClock;
import android.util.Pair;

import com.google.common.collect.Lists;


import nz.co.valralor.vod.ui.video.TvVideoPlayerActivity;
import nz.co.minonia.common.model.state.MediaState;
import nz.co.minonia.common.model.state.PlaybackState;

public final class PlayerStateMapper implements Function<Object, Object> {
   public final int type;

   public PlayerStateMapper(int type) {
      this.type = type;
   }

   @Override
   public final Object apply(Object value) {
      switch (type) {
      case 0: {
         Throwable error = (Throwable) value;
         return Optional.absent();
      }
      case 1: {
         MediaState state = (MediaState) value;
         // Only a PlaybackState.Error yields a throwable; every other state gives null.
         return state.playbackState() instanceof PlaybackState.Error
                 ? ((PlaybackState.Error) state.playbackState()).getError() : null;
      }
      case 2: {
         return TvVideoPlayerActivity.adClickthroughUrl((MediaState) value);
      }
      case 3: {
         MediaState state = (MediaState) value;
         int flag = TvVideoPlayerActivity.defaultFlag;
         // Lists.transform returns a lazy view that converts again on each read: a cue point at
         // 95500 ms reads as 95.
         return Lists.transform(
                 state.cuePoints(),
                 (BCAdPod cuePoint) -> (int) TimeUnit.MILLISECONDS.toSeconds(cuePoint.relativeStartPosition()));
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
         // elapsedRealtime counts since boot, including deep sleep, so changes to the wall clock
         // do not affect it.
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
         return ((MediaState) value).durationMs();
      }
   }
}
