/*
 * Renders one category row for the lazy column in CategoryList by index. It registers the row as a
 * focus target, builds a CategoryButton from the entry's label or title, and wires focus changes
 * to CategoryFocusCallback and clicks to RemoveItemAction.
 */
package app.ui.categories

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.unit.dp
import catalog.CategoryEntry
import catalog.LinkCategory
import catalog.TitledCategory
import focus.FocusDispatcher
import focus.dispatchedFocus
import nz.co.valralor.vod.compose.components.CategoryButton
import theme.Dimens

class CategoryItemContent(
    val categories: List<CategoryEntry>,
    val selected: CategoryEntry?,
    val focused: Boolean,
    val state: MutableIntState,
    val onCategoryFocused: (CategoryEntry) -> Unit,
    val focusDispatcher: FocusDispatcher,
    val navTag: String?
) {

    /**
     * index must be within categories, or the lookup throws.
     */
    @Composable
    operator fun invoke(index: Int) {
        val item = categories[index]

        // Remembered without keys, so the target is added once per row slot; update below
        // refreshes its parent and belt ids on every recomposition.
        val request = remember { focusDispatcher.addTarget(item.id, false) }
        request.update(parentId = "nav-categories", beltId = navTag)

        val subtitle =
            if (item is TitledCategory) item.title else null
        val title =
            if (item is LinkCategory) item.label else null
        // Uses equality, so an equal entry also marks the row as selected.
        val isSelected = selected == item

        // Bottom gap scales Dimens.spacing from a 1920-wide design, so on a 960dp screen it is
        // half of spacing.
        val modifier = Modifier
            .dispatchedFocus(request)
            .padding(
                bottom = (Dimens.spacing * LocalConfiguration.current.screenWidthDp / 1920.0f).dp
            )
            .fillMaxWidth()

        val isFocused = focused

        // Rebuilt only when one of these keys changes, so the button keeps the same handler across
        // ordinary recompositions.
        val callback = remember(state, index, onCategoryFocused, item) {
            CategoryFocusCallback(
                index,
                onCategoryFocused,
                item,
                state
            )
        }

        // A TitledCategory only gives secondary text and a LinkCategory only primary text; any
        // other entry gets neither.
        CategoryButton(
            secondaryText = subtitle,
            primaryText = title,
            modifier = modifier,
            isSelected = isSelected,
            isFocused = isFocused,
            onFocusChanged = callback,
            onClick = RemoveItemAction(focusDispatcher, request)
        )
    }
}
