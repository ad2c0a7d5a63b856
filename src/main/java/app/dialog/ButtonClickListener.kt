/*
 * Declares the callback that a dialog's host implements to learn which button was clicked.
 */
package app.dialog

fun interface ButtonClickListener {
    fun onButtonClick(dialog: TvAlertDialog, which: Int)
}
