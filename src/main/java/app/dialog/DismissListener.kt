/*
 * Declares the callback that a dialog's host implements to learn when a dialog fragment closed.
 */
package app.dialog

import androidx.fragment.app.DialogFragment

fun interface DismissListener {
    fun onDialogDismissed(fragment: DialogFragment)
}
