package animation

import android.widget.EditText

/** The little pulse a field gives when the on-screen keyboard changes its text. */
object EditTextAnimations {
    fun animateEditText(editText: EditText) {
        editText.animate().scaleX(1.02f).scaleY(1.02f).setDuration(60).withEndAction {
            editText.animate().scaleX(1f).scaleY(1f).setDuration(60)
        }
    }
}
