package modifiers

import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.focus.onFocusChanged
import highlight.FocusHighlight

/** Grows the element a little while it has focus. */
fun Modifier.focusHighlight(highlight: FocusHighlight): Modifier =
    onFocusChanged { highlight.focused = it.hasFocus }
        .scale(if (highlight.focused) 1.05f else 1f)
