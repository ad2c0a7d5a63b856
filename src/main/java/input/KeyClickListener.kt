package input

import android.view.KeyEvent
import android.view.View

/**
 * Lets a remote's select key act on a view: pressing it clicks the view, and letting it go runs
 * [onRelease].
 */
class KeyClickListener(
    private val clickListener: View.OnClickListener,
    private val onRelease: () -> Any?,
) : View.OnKeyListener {
    override fun onKey(view: View, keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode != KeyEvent.KEYCODE_DPAD_CENTER && keyCode != KeyEvent.KEYCODE_ENTER) {
            return false
        }
        when (event.action) {
            KeyEvent.ACTION_DOWN -> clickListener.onClick(view)
            KeyEvent.ACTION_UP -> onRelease()
        }
        return true
    }
}
