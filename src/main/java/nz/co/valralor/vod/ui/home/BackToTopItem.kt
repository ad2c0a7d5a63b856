/*
 * Renders a centred, full-width button as a TV lazy list item, and clicking it calls onBackToTop.
 * The button's focus properties come from NavFocusProperties, so pressing up returns to the last
 * focused element outside the navigation.
 */
package nz.co.valralor.vod.ui.home

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.focusProperties
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.valralor.android.tv.R
import androidx.compose.ui.Alignment
import focus.FocusDispatcher
import theme.Dimens
import nz.co.valralor.vod.compose.components.PrimaryBtn
import androidx.tv.foundation.lazy.list.TvLazyListItemScope

/**
 * Home lazy list item to quickly jump back to top.
 */
class BackToTopItem(
    val onBackToTop: () -> Unit,
    val flags: Int,
    val focusDispatcher: FocusDispatcher
) {
    /**
     * Top and bottom padding scale a 1920-wide design value to the screen width; for example, a
     * value of 40 at 960 dp width becomes 20.dp.
     */
    @Composable
    operator fun TvLazyListItemScope.invoke() {
        // Return to top button
        Box(
            Modifier
                .fillMaxWidth()
                .padding(
                    top = (Dimens.backToTopPaddingTop * LocalConfiguration.current.screenWidthDp / 1920f).dp,
                    bottom = (Dimens.backToTopPaddingBottom * LocalConfiguration.current.screenWidthDp / 1920f).dp
                )
        ) {
            // NavFocusProperties cancels down on this button, so focus cannot move below it.
            PrimaryBtn(
                text = stringResource(R.string.home_return_to_top),
                modifier = Modifier
                    .align(Alignment.Center)
                    .focusProperties(NavFocusProperties(focusDispatcher)),
                enabled = true,
                onClick = onBackToTop
            )
        }
    }
}
