package focus

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import kotlinx.coroutines.android.awaitFrame

/**
 * Focus targets of one screen by key. A request for a key whose target is not composed yet waits
 * until ConnectFocusRequesterToTheScreen finds it attached.
 */
class FocusDispatcher {

    /** One focus target: [key] names it, [isDefault] marks a target that may take first focus. */
    class ItemState(val key: String, val isDefault: Boolean) {
        val requester = FocusRequester()
    }

    private val targets = mutableMapOf<String, ItemState>()
    private var pendingKey by mutableStateOf<String?>(null)

    fun addTarget(key: String, isDefault: Boolean): ItemState =
        ItemState(key, isDefault).also { targets[key] = it }

    fun removeTarget(state: ItemState) {
        if (targets[state.key] === state) targets.remove(state.key)
    }

    fun requestFocus(key: String) {
        pendingKey = key
    }

    /** Moves focus to the requested target once it is on screen. */
    @Composable
    fun ConnectFocusRequesterToTheScreen() {
        val key = pendingKey
        LaunchedEffect(key) {
            if (key == null) return@LaunchedEffect
            // The target may only be attached after the next frames are laid out.
            repeat(10) {
                val target = targets[key]
                if (target != null && runCatching { target.requester.requestFocus() }.isSuccess) {
                    pendingKey = null
                    return@LaunchedEffect
                }
                awaitFrame()
            }
        }
    }
}

fun Modifier.dispatchedFocus(state: FocusDispatcher.ItemState): Modifier =
    focusRequester(state.requester)
