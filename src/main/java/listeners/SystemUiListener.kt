package listeners

import android.view.View
import nz.co.valralor.vod.ui.live.LiveTVActivity

/**
 * Shows the live player's controls when the system bars show again (the fullscreen flag is
 * cleared). [type] is the screen's index of this listener.
 */
class SystemUiListener(private val activity: LiveTVActivity, val type: Int) : View.OnSystemUiVisibilityChangeListener {
    override fun onSystemUiVisibilityChange(visibility: Int) {
        if ((visibility and View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
            activity.showControls()
        }
    }
}
