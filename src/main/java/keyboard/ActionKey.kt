/*
 * Lists the keyboard's non-character keys, each tied to the drawable its button shows as an icon.
 */
package keyboard

import androidx.annotation.DrawableRes
import com.valralor.android.tv.R

enum class ActionKey(
    @DrawableRes
    val iconRes: Int
) {
    SPECIAL_CHARS(R.drawable.ic_keyboard_special_chars),
    BACKSPACE(R.drawable.ic_keyboard_backspace),
    CHANGE_CASE(R.drawable.ic_keyboard_case),
    SPACE(R.drawable.ic_keyboard_space)
}
