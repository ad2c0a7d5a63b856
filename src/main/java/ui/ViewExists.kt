package ui

import android.view.View

/** Shows [view] when this is true, and takes it out of the layout when false. */
fun Boolean.viewExists(view: View) {
    view.visibility = if (this) View.VISIBLE else View.GONE
}
