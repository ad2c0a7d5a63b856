package listeners

import android.view.KeyEvent
import android.view.View
import nz.co.minonia.common.model.event.Event
import nz.co.valralor.vod.App
import nz.co.valralor.vod.ui.live.LiveTVActivity

/**
 * The live player's play/pause control: select pauses the broadcast, or resumes it when the
 * player last paused. A select that came while the control was hidden only shows the controls.
 */
class PlayPauseKeyListener(private val activity: LiveTVActivity) : View.OnKeyListener {
    override fun onKey(view: View, keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode != KeyEvent.KEYCODE_DPAD_CENTER && keyCode != KeyEvent.KEYCODE_ENTER) {
            return false
        }
        if (event.action == KeyEvent.ACTION_UP) {
            if (activity.playPauseControlVisible) {
                App.instance.component.eventBus()
                    .handleEvent(if (activity.lastEvent == Event.Pause) Event.Resume else Event.Pause)
            }
            activity.showControls()
        }
        return true
    }
}
