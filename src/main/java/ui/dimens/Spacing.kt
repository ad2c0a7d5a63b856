package ui.dimens

import androidx.compose.ui.unit.dp

// Spacings of the 1920 wide design; callers scale them to the screen width. They fit the live
// guide's fixed cards: a 328-unit card holds its title line and the 208-unit schedule block.
val spacingExtraSmall = 4.dp
val spacingSmall = 8.dp
val spacingMedium = 12.dp
val spacingLarge = 16.dp
val spacingExtraLarge = 24.dp
