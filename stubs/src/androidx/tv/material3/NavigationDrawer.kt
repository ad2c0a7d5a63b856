/*
 * Stand-in for androidx.tv:tv-material (Compose for TV), which no registry here serves: the
 * members the app calls, built on Compose foundation and material3.
 */
package androidx.tv.material3

import androidx.compose.foundation.focusGroup
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged

@RequiresOptIn
@Retention(AnnotationRetention.BINARY)
annotation class ExperimentalTvMaterial3Api

enum class DrawerValue { Closed, Open }

/** The drawer is open while focus is inside it; the content takes the rest of the row. */
@Composable
fun NavigationDrawer(
    drawerContent: @Composable (DrawerValue) -> Unit,
    modifier: Modifier = Modifier,
    content: @Composable () -> Unit,
) {
    var value by remember { mutableStateOf(DrawerValue.Closed) }
    Row(modifier) {
        Box(
            Modifier
                .fillMaxHeight()
                .onFocusChanged { value = if (it.hasFocus) DrawerValue.Open else DrawerValue.Closed }
                .focusGroup()
        ) { drawerContent(value) }
        Box(Modifier.weight(1f)) { content() }
    }
}
