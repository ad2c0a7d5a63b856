/*
 * Provides two spacer items for the home lazy list. Their heights are scaled from the screen width
 * so they keep their proportion to a 1920-wide design.
 */
package nz.co.valralor.vod.ui.home

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.unit.dp
import androidx.tv.foundation.lazy.list.TvLazyListItemScope

/**
 * Lazy list spacers for Home Screen.
 */
object HomeSpacers {
    /**
     * At 960 dp width this gives 960 * 590 / 1920 = 295 dp.
     */
    val spacer590: @Composable() (TvLazyListItemScope.() -> Unit) = {
        Spacer(
            modifier = Modifier.height(
                (LocalConfiguration.current.screenWidthDp * 590 / 1920f).dp
            )
        )
    }
    /**
     * At 960 dp width this gives 350 dp.
     */
    val spacer700: @Composable() (TvLazyListItemScope.() -> Unit) = {
        Spacer(
            modifier = Modifier.height(
                (LocalConfiguration.current.screenWidthDp * 700 / 1920f).dp
            )
        )
    }
}
