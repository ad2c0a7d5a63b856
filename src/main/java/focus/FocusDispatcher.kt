package focus

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import kotlinx.coroutines.android.awaitFrame
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * Focus targets of one screen by key. A request for a key whose target is not composed yet waits
 * up to ten frames for ConnectFocusRequesterToTheScreen to find it attached. Keys of the
 * navigation drawer start with "nav-".
 */
class FocusDispatcher {

    /** One focus target: [key] names it, [isDefault] marks a target that may take first focus. */
    class ItemState(val key: String, val isDefault: Boolean) {
        val requester = FocusRequester()
        internal var owner: FocusDispatcher? = null

        /** The target that focus returns to from here, and the belt this target shows an item of. */
        var parentId: String? = null
        var beltId: String? = null

        fun update(parentId: String? = this.parentId, beltId: String? = this.beltId) {
            this.parentId = parentId
            this.beltId = beltId
        }
    }

    private val targets = mutableMapOf<String, ItemState>()
    private var pendingKey by mutableStateOf<String?>(null)
    private val _focusOwner = MutableStateFlow<String?>(null)
    private val _lastNonNavFocusOwner = MutableStateFlow<ItemState?>(null)

    /** The key of the target that has focus last, or null when it has left the screen. */
    val focusOwner: StateFlow<String?> = _focusOwner

    /** The last target outside the navigation drawer that had focus. */
    val lastNonNavFocusOwner: StateFlow<ItemState?> = _lastNonNavFocusOwner

    fun addTarget(key: String, isDefault: Boolean): ItemState =
        ItemState(key, isDefault).also {
            it.owner = this
            targets[key] = it
        }

    fun removeTarget(state: ItemState) {
        if (targets[state.key] === state) targets.remove(state.key)
        if (_focusOwner.value == state.key) _focusOwner.value = null
    }

    /** Moves focus to the target with [key]; null asks for nothing. */
    fun requestFocus(key: String?) {
        if (key != null) pendingKey = key
    }

    /**
     * Focus moving between targets passes through no state without an owner; the owner is lost
     * only when its target leaves the screen.
     */
    internal fun onFocusChanged(state: ItemState, focused: Boolean) {
        if (focused) {
            _focusOwner.value = state.key
            if (!state.key.startsWith("nav-")) _lastNonNavFocusOwner.value = state
        }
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
            // Given up, so that a later request for the same key starts again.
            pendingKey = null
        }
    }
}

fun Modifier.dispatchedFocus(state: FocusDispatcher.ItemState): Modifier =
    focusRequester(state.requester).onFocusChanged { state.owner?.onFocusChanged(state, it.hasFocus) }
