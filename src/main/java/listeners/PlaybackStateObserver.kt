package listeners

import io.reactivex.rxjava3.functions.Consumer
import nz.co.minonia.common.model.state.MediaState
import nz.co.minonia.common.model.state.PlaybackState
import nz.co.valralor.vod.ui.live.LiveTVActivity

/**
 * Hears the player store's playback states for the live player screen: when the broadcast can't
 * be loaded or played, the screen shows its error.
 */
class PlaybackStateObserver(private val activity: LiveTVActivity) : Consumer<MediaState> {
    override fun accept(state: MediaState) {
        if (state.playbackState() is PlaybackState.Error) {
            activity.showError()
        }
    }
}
