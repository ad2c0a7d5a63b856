package animation

import android.view.animation.Interpolator

/**
 * Holds the spinners' layout preview at one mid-cycle frame.
 */
class EditModeInterpolator : Interpolator {

    override fun getInterpolation(input: Float): Float {
        return 0.5f
    }

}
