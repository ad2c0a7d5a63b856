package theme

import androidx.compose.ui.unit.dp

/**
 * Sizes for a 1920 wide screen; callers scale them to the screen width. The ones given in dp are
 * scaled as dp, the plain numbers are design units.
 */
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
    val spotlightButtonSpacing = 24.dp
    val tileEndPadding = 24.dp
    val tileBottomPadding = 24.dp
    const val itemSpacing = 12
    const val spacing = 16
    const val md = 32
    const val detailSpacing = 16
    const val progressSpacing = 16
    const val titleSpacing = 16
    const val labelHorizontalPadding = 12f
    const val labelVerticalPadding = 6f
    const val borderedLabelVerticalPadding = 4f
    const val labelIconSpacing = 8f
    const val labelSpacing = 16
    const val topInset = 112
    const val backToTopPaddingTop = 48
    const val backToTopPaddingBottom = 96
    const val paddingSm = 16
    const val seasonTabSpacing = 16
    const val searchHintIconBottomPadding = 40
    const val searchFieldRowBottomPadding = 16
    const val searchIconEndPadding = 24
    const val keyVerticalPadding = 10
}

/** Corner radii of labels, in design units. */
object CornerRadii {
    const val labelTopStart = 8f
    const val labelTopEnd = 8f
    const val labelBottomStart = 8f
    const val labelBottomEnd = 8f
    const val borderedLabelTopStart = 8f
    const val borderedLabelTopEnd = 8f
    const val borderedLabelBottomStart = 8f
    const val borderedLabelBottomEnd = 8f
}

/** Border widths, in design units. */
object BorderWidths {
    const val label = 2f
}
