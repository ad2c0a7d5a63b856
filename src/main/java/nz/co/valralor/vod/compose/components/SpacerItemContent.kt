/*
 * Grid-item content that is only a blank Spacer, its height 75/1920 of the screen width in dp; a
 * 960 dp screen gives 960*75/1920 = 37.5 dp.
 */
package nz.co.valralor.vod.compose.components

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.unit.dp
import androidx.tv.foundation.lazy.grid.TvLazyGridItemScope

val SpacerItemContent: @Composable TvLazyGridItemScope.() -> Unit = {
    val configurationWidth =
        LocalConfiguration.current.screenWidthDp
    val heightFraction = (configurationWidth * 75) / 1920f
    Spacer(Modifier.height(heightFraction.dp))
}
