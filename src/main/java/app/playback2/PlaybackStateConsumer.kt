package app.playback2

import android.os.SystemClock
import analytics.Tracker
import app.analytics2.ContentView
import io.reactivex.rxjava3.functions.Consumer
import nz.co.minonia.common.model.EpisodeVideoModel
import nz.co.minonia.common.model.state.MediaState

// Mode 0 reports the playback position, any other mode reports the watched state.
internal class PlaybackStateConsumer
constructor(
  private val callback: ContentView,
  private val mode: Int
) : Consumer<MediaState> {
  private fun onPositionChanged(mediaState: MediaState) {
    // Only episode media is reported. The callback must also be the app's Tracker, or
    // the cast below throws.
    if (mediaState.currentPlayingMedia() is EpisodeVideoModel) {
      val episodeVideoModel = mediaState.currentPlayingMedia() as EpisodeVideoModel
      val currentPositionMs = mediaState.calculateCurrentPositionMs()
      (callback as Tracker).onPlaybackPosition(currentPositionMs)
    }
  }

  private fun onWatchedChanged(mediaState: MediaState) {
    // As in position mode, only episode media with an upcoming video is reported.
    val episodeVideoModel =
      mediaState.currentPlayingMedia() as? EpisodeVideoModel ?: return
    val upcomingVideo = mediaState.upcomingVideo()
    mediaState.millsToPlayNextEpisode(SystemClock.elapsedRealtime())
    if (upcomingVideo == null) return
    val showViewed =
      episodeVideoModel.show().id.equals(upcomingVideo.nextEpisode().showId)
    callback.onWatchedChanged(showViewed, episodeVideoModel)
  }

  override fun accept(mediaState: MediaState) {
    when (mode) {
      0 -> onPositionChanged(mediaState)
      else -> onWatchedChanged(mediaState)
    }
  }
}
