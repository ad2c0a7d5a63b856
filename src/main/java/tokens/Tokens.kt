package tokens

import androidx.compose.ui.graphics.Color

/** Sizes of tiles, in units of a 1920 wide screen, and the colour behind a tile's picture. */
const val TileGap = 24
const val TextGap = 8
const val ContentInset = 16
const val FocusBorderWidth = 4
const val TitleEndPadding = 24
val PlaceholderColor = Color(0xFF1C2438)
