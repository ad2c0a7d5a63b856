package app.live.coroutines

import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.Lifecycle
import app.playback2.PlayerController
import app.playback2.StreamInfo
import com.jwplayer.pub.view.JWPlayerView
import nz.co.valralor.vod.compose.components.OnLifecycleEvent
import player.webbridge.WebPlayerController

/**
 * Live TV video player that hosts a [JWPlayerView] inside an [AndroidView].
 *
 * @param modifier Modifier applied to the [AndroidView].
 * @param liveTvMediaModel The [StreamInfo] to play.
 * @param playerController Existing player wrapper to reuse, if any.
 * @param initPlayer Lambda receiving the newly constructed [PlayerController].
 * @param showErrorDialog Callback to show the error dialog.
 */
@Composable
fun LiveTvPlayer(
  modifier: Modifier = Modifier,
  liveTvMediaModel: StreamInfo,
  playerController: PlayerController?,
  initPlayer: (PlayerController) -> Unit,
  showErrorDialog: () -> Unit,
) {

  // Pause playback on ON_PAUSE and reset the player on ON_STOP.
  OnLifecycleEvent { _, event ->
    when (event) {
      // Pausing only stops playback and notifies the tracker; the player itself is released at
      // ON_STOP.
      Lifecycle.Event.ON_PAUSE -> {
        // Does nothing if no controller has been created yet.
        playerController?.run {
          (this.playerView.player as WebPlayerController).coreConfig.pause()
          this.tracker.onPause()
        }
      }
      Lifecycle.Event.ON_STOP -> {
        playerController?.resetPlayer()
      }

      else -> Unit
    }
  }

  // Last media model handed to the player.
  val activeVideoUrl = remember { mutableStateOf<StreamInfo?>(null) }

  // Seed the URL once; subsequent real changes arrive via [AndroidView]'s update block.
  if (activeVideoUrl.value == null) {
    // Seeded only on the first composition. Later changes are left to the update block, which
    // compares against this value.
    activeVideoUrl.value = liveTvMediaModel
  }

  if (liveTvMediaModel.isGeoBlocked) {
    showErrorDialog()
  }
  else  {
    // The factory runs once per view. A controller is built only when the model produces a URL.
    AndroidView(
      factory = { context ->
        val jwPlayerView = JWPlayerView(context)

        liveTvMediaModel.url?.let {

          with(PlayerController(jwPlayerView) {
            showErrorDialog()
          }) {
            // Hands the controller to the caller before playback starts.
            initPlayer(this)

            // Never null here, because the value was seeded above before the factory ran.
            this.startPlayback(activeVideoUrl.value)

          }
        }
        jwPlayerView
      },
      modifier = modifier,
      update = { playerView ->
        // Only act on a genuine URL change
        val currentUrl = activeVideoUrl.value?.url
        val newUrl = liveTvMediaModel.url
        if (currentUrl != newUrl) {
          // Built URLs are compared rather than models, so a new model with the same URL does not
          // restart playback.
          activeVideoUrl.value = liveTvMediaModel

          // Invoke startPlayback on the switched media model
          playerController?.startPlayback(activeVideoUrl.value)
        }
      })

  }
}
