package app.live.coroutines

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.unit.dp

/**
 * Spacer taking 998/1920 of the screen width.
 */
internal val itemContent: @Composable LazyItemScope.() -> Unit = {
    val screenWidthDp = LocalConfiguration.current.screenWidthDp

    Spacer(
        modifier = Modifier.width((screenWidthDp * 998 / 1920f).dp)
    )
}
