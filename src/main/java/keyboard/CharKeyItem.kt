/*
 * Draws one character key as a text button in a lazy grid, tied to the shared focus dispatcher.
 * Its focus target is registered under the character as a string. Gaining focus reports that
 * string, a click reports the Char, and the dispose hook asks the dispatcher to focus this key
 * again.
 */
package keyboard

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.unit.dp
import focus.FocusDispatcher
import focus.dispatchedFocus
import nz.co.valralor.vod.compose.components.KeyboardBtn
import theme.Dimens

internal class CharKeyItem(
    private val index: Int,
    private val character: Char,
    private val onTextChanged: (String) -> Unit,
    private val onCharChanged: (Char) -> Unit,
    private val keyState: FocusDispatcher
) {

    @Composable
    operator fun invoke(scope: LazyGridItemScope) {
        // Created once and reused on recomposition, so each key adds a single target to the
        // dispatcher.
        val itemState = remember { keyState.addTarget(character.toString(), false) }

        // The first key of every six-key row takes the search navigation tag
        if (index % 6 == 0) {
            // Because of index % 6, indices 0, 6 and 12 get the parent id while 5 and 7 do not;
            // the update runs on every recomposition.
            itemState.update(parentId = "nav-search")
        }

        val configuration = LocalConfiguration.current

        // Padding and size scale by screenWidthDp / 1920: at 1280, size 70 becomes about 46.7dp
        // and horizontal padding 15 becomes 10dp.
        KeyboardBtn(
            text = character.toString(),
            outerModifier = Modifier.dispatchedFocus(itemState),
            modifier = Modifier
                .padding(
                    horizontal = (15 * configuration.screenWidthDp / 1920f).dp,
                    vertical = (Dimens.keyVerticalPadding * configuration.screenWidthDp / 1920f).dp
                )
                .size((70 * configuration.screenWidthDp / 1920f).dp),
            onDispose = CharKeyClickAction(keyState, itemState),
            onFocusChanged = remember(onTextChanged, character) { CharKeySelectedCallback(onTextChanged, character) },
            onClick = remember(onCharChanged, character) { CharKeyClickCallback(onCharChanged, character) }
        )
    }
}
