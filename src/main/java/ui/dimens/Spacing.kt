package ui.dimens

import androidx.compose.ui.unit.dp

// Spacings of the 1920 wide design; callers scale them to the screen width.
val spacingExtraSmall = 8.dp
val spacingSmall = 16.dp
val spacingMedium = 24.dp
val spacingLarge = 32.dp
val spacingExtraLarge = 48.dp
