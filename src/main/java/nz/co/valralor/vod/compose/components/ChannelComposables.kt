package nz.co.valralor.vod.compose.components

import androidx.compose.runtime.Composable
import grid.GridRow

object ChannelComposables {
    @JvmField
    val spacerItem: @Composable GridRow.() -> Unit = SpacerItemContent
}
