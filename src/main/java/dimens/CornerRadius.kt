package dimens

import androidx.compose.ui.unit.dp

/** Button corners for a 1920 wide screen; callers scale them to the screen width. */
object CornerRadius {
    val topStart = 12.dp
    val topEnd = 12.dp
    val bottomEnd = 12.dp
    val bottomStart = 12.dp
}
