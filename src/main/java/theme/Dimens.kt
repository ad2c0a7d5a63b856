package theme

import androidx.compose.ui.unit.dp

/** Sizes for a 1920 wide screen; callers scale them to the screen width. */
object Dimens {
    val drawerBottomPadding = 60.dp
    val sectionSpacing = 16.dp
    val sectionPadding = 16.dp
    val horizontalPadding = 24.dp
    val verticalPadding = 16.dp
    val iconVerticalPadding = 12.dp
    val iconSpacing = 12.dp
    val textSpacing = 24.dp
    val buttonSpacing = 24.dp
    val dialogPadding = 64.dp
}
