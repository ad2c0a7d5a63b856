/*
 * Holds a grid item body that draws an empty horizontal gap sized by screen width.
 */
package keyboard

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.unit.dp

internal object SpacerItems {

    /**
     * Width is 12 * screenWidthDp / 1920, giving 12dp on a 1920dp-wide screen and 8dp on a 1280dp
     * one.
     */
    val spacerItem: @Composable LazyGridItemScope.() -> Unit = {
        val screenConfiguration = LocalConfiguration.current

        Spacer(modifier = Modifier.width((12 * screenConfiguration.screenWidthDp / 1920f).dp))
    }
}
