/*
 * Holds SpacerItemContent as spacerItem, which JvmField exposes as a plain static field.
 */
package nz.co.valralor.vod.compose.components

import androidx.compose.runtime.Composable
import androidx.tv.foundation.lazy.grid.TvLazyGridItemScope

object ChannelComposables {
    @JvmField
    val spacerItem: @Composable TvLazyGridItemScope.() -> Unit = SpacerItemContent
}
