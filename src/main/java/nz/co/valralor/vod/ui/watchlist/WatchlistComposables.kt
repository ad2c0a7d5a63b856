/*
 * Draws the watchlist screen title with the theme's title typography and primary text colour. It
 * also exposes the title as a composable lambda, for callers that take a composable content slot.
 */
package nz.co.valralor.vod.ui.watchlist

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.stringResource
import com.valralor.android.tv.R
import ui.theme.ThemeProviders

object WatchlistComposables {

    object WatchlistTitleComposable {
        @Composable
        operator fun invoke() {
            // On a 540dp-high screen the ratio is 540/1080 = 0.5, so a 40sp title becomes 20sp,
            // and its line height shrinks the same way.
            val titleStyle = ThemeProviders.typographyProvider.current.title
            Text(
                text = stringResource(id = R.string.watchlist),
                color = ThemeProviders.colorsProvider.current.textPrimary,
                // Font size and line height scale with the screen height against a 1080 base
                style = titleStyle.copy(
                    fontSize = titleStyle.fontSize * LocalConfiguration.current.screenHeightDp / 1080f,
                    lineHeight = titleStyle.lineHeight * LocalConfiguration.current.screenHeightDp / 1080f
                ),

                )
        }
    }

    val watchlistTitleLambda:
            @Composable
            () -> Unit = { WatchlistTitleComposable() }
}
