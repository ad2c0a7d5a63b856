/*
 * Draws the category navigation column and the content grid for the chosen category. CategoryList
 * keeps the focused row index in a state that CategoryFocusCallback writes, and uses it to fade in
 * a pinned header copy of the selected category while focus is in the middle of the list. Rows
 * come from CategoryItemContent, with keys from ItemKeySelector through IndexedItemMapper.
 * BeltGrid lays out an optional full-width live belt, an optional heading and then the tiles in
 * four fixed columns, adding an empty cell after each run of three tiles.
 */
package app.ui.categories

import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.dp
import androidx.tv.foundation.PivotOffsets
import androidx.tv.foundation.lazy.grid.TvGridCells
import androidx.tv.foundation.lazy.grid.TvLazyGridState
import androidx.tv.foundation.lazy.grid.TvLazyVerticalGrid
import androidx.tv.foundation.lazy.list.TvLazyColumn
import androidx.tv.foundation.lazy.list.TvLazyListState
import catalog.CategoryEntry
import catalog.LinkCategory
import catalog.TitledCategory
import focus.FocusDispatcher
import nz.co.valralor.vod.compose.components.Belt
import nz.co.valralor.vod.compose.components.CategoryButton
import nz.co.valralor.vod.compose.components.TitleText
import theme.Dimens
import tv.model.TvBelt
import tv.model.TvItem

object CategoryScreen {

    @Composable
    fun CategoryList(
        focused: Boolean,
        focusDispatcher: FocusDispatcher,
        categories: List<CategoryEntry>?,
        selected: CategoryEntry?,
        categoryListState: TvLazyListState,
        navTag: String?,
        onCategoryFocused: (CategoryEntry) -> Unit
    ) {
        // Starts at the selected entry's index: -1 when selected is null or not in the list, and 0
        // when there are no categories. It has no remember keys, so later changes to categories or
        // selected do not reset it; only row focus moves it.
        val categorySelectFocused = remember {
            mutableIntStateOf(if (categories != null) categories.indexOf(selected) else 0)
        }
        // True while the focused row is away from both ends of the list
        val isRhsScrollProgressModifierActive =
            categorySelectFocused.intValue > 3 &&
                    categorySelectFocused.intValue < (if (categories != null) categories.size - 8 else 0)

        Box {
            val subtitle = if (selected is TitledCategory) selected.title else null
            val title = if (selected is LinkCategory) selected.label else null
            // Sizes are values from a 1920-wide design scaled by the screen width in dp, so on a
            // 960dp screen 270 becomes 135dp and 298 becomes 149dp.
            val modifier = Modifier
                .width((LocalConfiguration.current.screenWidthDp * 270 / 1920.0f).dp)
                .padding(top = (LocalConfiguration.current.screenWidthDp * 298 / 1920.0f).dp)
            val spacing = Dimens.spacing
            val bottomPadding = LocalConfiguration.current.screenWidthDp * spacing / 1920.0f

            // The header is never focusable and is opaque only while focus sits mid-list, for
            // example focused indices 4 to 11 with 20 categories; otherwise it stays fully
            // transparent but still takes up its space.
            CategoryButton(
                secondaryText = subtitle,
                primaryText = title,
                modifier = modifier
                    .padding(
                        end = (LocalConfiguration.current.screenWidthDp * spacing / 1920.0f).dp,
                        bottom = bottomPadding.dp
                    )
                    .alpha(if (isRhsScrollProgressModifierActive) 1.0f else 0.0f)
                    .focusable(false),
                isHeader = true,
                isActive = focused,
                isSelected = true
            )

            // With null categories only the header is drawn.
            if (categories != null) {
                val listModifier = Modifier
                    .width((LocalConfiguration.current.screenWidthDp * 270 / 1920.0f).dp)
                    .padding(end = (spacing * LocalConfiguration.current.screenWidthDp / 1920.0f).dp)
                TvLazyColumn(modifier = listModifier, state = categoryListState) {
                    val size = categories.size
                    // Each row is keyed by its category id; ItemAccessor gives every row the same
                    // null content type.
                    val getKey = ItemKeySelector

                    val getContentType = ItemAccessor(categories)

                    // Every row gets the list's focused flag.
                    val content1 = CategoryItemContent(
                        categories,
                        selected,
                        focused,
                        categorySelectFocused,
                        onCategoryFocused,
                        focusDispatcher,
                        navTag)

                    // The items call wants an index-to-key function, so IndexedItemMapper looks up
                    // the entry and hands it to ItemKeySelector.
                    items(size, IndexedItemMapper(getKey, categories), getContentType) { index ->
                        content1(index)
                    }
                }
            }
        }
    }

    // Fixed column widths: three equal columns and a narrower last one
    val gridSpans = object : TvGridCells {
        // availableSize and spacing are ignored, so the columns stay 382, 382, 382 and 329 px wide
        // whatever the grid's real width.
        override fun Density.calculateCrossAxisCellSizes(availableSize: Int, spacing: Int): List<Int> =
            listOf(382, 382, 382, 329)
    }

    @Composable
    fun BeltGrid(
        focusDispatcher: FocusDispatcher,
        beltGridState: TvLazyGridState,
        category: CategoryEntry?,
        items: List<TvItem>?,
        belt: TvBelt?,
        beltLiveState: TvLazyListState,
        onItemFocused: (TvItem) -> Unit,
        onItemClicked: (TvItem) -> Unit
    ) {
        // Nothing is drawn when category is null.
        if (category != null) {
            // A live-belt category uses pivot offsets 0.7 and 0.9, any other category 0.5 and 0.1;
            // the grid uses these to place the focused item while scrolling.
            val gridScaleFactor = if (category.hasLiveBelt) PivotOffsets(0.7f, 0.9f)
            else PivotOffsets(0.5f, 0.1f)

            TvLazyVerticalGrid(
                columns = gridSpans,
                modifier = Modifier.fillMaxSize(),
                state = beltGridState,
                pivotOffsets = gridScaleFactor
            ) {
                if (category.hasLiveBelt) {
                    if (belt != null) {
                        item(span = ItemWidthProvider) {
                            // Added only for a live-belt category with a non-null belt; null focus
                            // events from the belt are dropped before reaching onItemFocused.
                            Belt(belt, beltLiveState, focusDispatcher, onItemFocused = { it?.let(onItemFocused) }, onItemClicked = onItemClicked, onCtaBtnClicked = {})
                        }
                    }
                }
                val heading = category.heading
                if (heading != null) {
                    // The heading text is its own key, so it must differ from every tile id,
                    // because keys in a lazy grid must be unique.
                    item(key = heading, span = ItemWidthProvider) {
                        TitleText(heading)
                    }
                }
                if (items != null) {
                    items.forEachIndexed { index, tvItem ->
                        // Inserts a filler item after every three tiles
                        if (index != 0 && index % 3 == 0) {
                            // Full-width rows end any partial row, so tiles begin a fresh line.
                            // Tiles 0 to 2 fill the three 382 columns; at index 3 this empty cell
                            // takes the 329 column, and tile 3 then starts the next row.
                            item {}
                        }
                        item(key = tvItem.id) {
                            // Each tile receives its index, the category and the full items list,
                            // and is then invoked with the grid item scope.
                            FocusableTileItem(index, category, tvItem, onItemFocused, 0, onItemClicked, focusDispatcher, items)(this)
                        }
                    }
                }
            }
        }
    }
}
