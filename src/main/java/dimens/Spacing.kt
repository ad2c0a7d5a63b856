package dimens

import androidx.compose.ui.unit.dp

// Live TV sizes of the 1920 wide design; callers scale them to the screen width.
val CardHorizontalPadding = 16.dp
val CardTitleVerticalPadding = 8.dp
val channelCardSpacing = 24.dp
val channelRowSpacing = 16.dp
