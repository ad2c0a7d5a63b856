/*
 * Provides a reusable lazy-list item that adds a horizontal gap of Dimens.paddingSm scaled by
 * screen width against a 1920 dp baseline.
 */
package app.episodes.list

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.unit.dp
import androidx.tv.foundation.lazy.list.TvLazyListItemScope
import theme.Dimens

internal object SpacerLambdas {

    /**
     * On a 960 dp wide screen, the gap is half of paddingSm.
     */
    val spacerItem: @Composable TvLazyListItemScope.() -> Unit = {
        Spacer(
            modifier = Modifier.width(
                (Dimens.paddingSm * LocalConfiguration.current.screenWidthDp / 1920f).dp,
            ),
        )
    }
}
