package fi

import android.view.View
import nz.co.valralor.vod.ui.util.TVKeyboard

/**
 * Focus listener of the on-screen keyboard's keys: tells the keyboard's focus listener whether a
 * key has focus.
 */
class ItemSelectionHandler(private val keyboard: TVKeyboard) : View.OnFocusChangeListener {
    override fun onFocusChange(view: View, hasFocus: Boolean) {
        keyboard.keyFocusListener?.onFocusChanged(hasFocus)
    }
}
