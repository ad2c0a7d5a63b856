package handlers

import android.view.View
import nz.co.valralor.vod.ui.live.LiveTVActivity

/**
 * A click on the live player's picture shows its controls. [type] is the screen's index of this
 * listener.
 */
class PlayerRootClickListener(private val activity: LiveTVActivity, val type: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        activity.showControls()
    }
}
