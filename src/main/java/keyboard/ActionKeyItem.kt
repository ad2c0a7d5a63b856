/*
 * Draws one action key as an icon-only button in a lazy grid, tied to the shared focus dispatcher.
 * Its focus target is registered under the action's enum name. Gaining focus reports that name, a
 * click reports the action, and the button's dispose hook asks the dispatcher to focus this key
 * again.
 */
package keyboard

import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.unit.dp
import focus.FocusDispatcher
import focus.dispatchedFocus
import nz.co.valralor.vod.compose.components.KeyboardBtn

internal class ActionKeyItem(
    private val index: Int,
    private val action: ActionKey,
    private val onActionNameChanged: (String) -> Unit,
    private val onActionClicked: (ActionKey) -> Unit,
    private val keyState: FocusDispatcher
) {

    @Composable
    operator fun invoke(scope: LazyGridItemScope) {
        // Registered once and kept across recompositions, so each key adds a single target to the
        // dispatcher.
        val itemState = remember { keyState.addTarget(action.name, false) }

        // Only the first action key gets the search navigation parent, and this update runs on
        // every recomposition.
        if (index == 0) {
            itemState.update(parentId = "nav-search")
        }

        val configuration = LocalConfiguration.current

        // Width scales against a 1920 base: on a 960dp-wide screen, 70 * 960 / 1920 gives 35dp.
        KeyboardBtn(
            text = null,
            iconRes = action.iconRes,
            outerModifier = Modifier.dispatchedFocus(itemState),
            modifier = Modifier.width((70 * configuration.screenWidthDp / 1920f).dp),
            onDispose = ActionKeyClickAction(keyState, itemState),
            onFocusChanged = remember(onActionNameChanged, action) { ActionKeyNameCallback(onActionNameChanged, action) },
            onClick = remember(onActionClicked, action) { ActionKeyClickCallback(onActionClicked, action) }
        )
    }
}
