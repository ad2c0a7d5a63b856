package highlight

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue

/** Whether the element it is attached to has focus. */
class FocusHighlight {
    var focused by mutableStateOf(false)
}

@Composable
fun rememberFocusHighlight(): FocusHighlight = remember { FocusHighlight() }
