/*
 * Composables for the watchlist page: a centred title, message and row of recommended tiles for a
 * signed-in user, a sign-in prompt with a button and an inline icon, and a grid of watchlist
 * items. Every padding and font size is derived from LocalConfiguration on each recomposition.
 * Widths drive spacing and heights drive text, so on a screen that is not 16:9 the two scale by
 * different factors. Focus flows through the shared FocusDispatcher. The recommended tiles
 * register their own targets, and the grid leaves that to renderTileGrid. Both use the
 * "nav-watchlist" id.
 */
package nz.co.valralor.vod.ui.watchlist

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.tv.foundation.PivotOffsets
import androidx.tv.foundation.lazy.grid.TvLazyGridState
import androidx.tv.material3.Text
import com.valralor.android.tv.R
import theme.Dimens
import focus.FocusDispatcher
import focus.dispatchedFocus
import tv.model.TvItem
import nz.co.valralor.vod.compose.components.PrimaryBtn
import nz.co.valralor.vod.compose.components.Tile
import nz.co.valralor.vod.compose.components.renderTileGrid
import ui.theme.ThemeProviders

// Sizes are designed for a 1920x1080 screen and scaled to the current configuration.

@Composable
fun WatchlistScreen(
    state: LoadedLoggedInState,
    focusDispatcher: FocusDispatcher,
    onTileFocused: (String) -> Unit,
    onTileClicked: (String) -> Unit
) {
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Bottom padding scales with width and the font with height. On a 960x540 dp screen both
        // the spacing and the title's fontSize and lineHeight come out at half their theme values.
        Text(
            text = stringResource(id = R.string.empty_watchlist_title),
            modifier = Modifier.padding(
                bottom = Dimens.textSpacing * LocalConfiguration.current.screenWidthDp / 1920f
            ),
            color = ThemeProviders.colorsProvider.current.textPrimary,
            style = ThemeProviders.typographyProvider.current.title.let {
                it.copy(
                    fontSize = it.fontSize * LocalConfiguration.current.screenHeightDp / 1080f,
                    lineHeight = it.lineHeight * LocalConfiguration.current.screenHeightDp / 1080f
                )
            }
        )
        // The 80 design units are multiplied and divided in Float before .dp. A 1280 dp wide
        // screen gives 1280 * 80 / 1920 = 53.33.dp.
        Text(
            text = stringResource(id = R.string.empty_watchlist_message),
            modifier = Modifier.padding(
                bottom = (LocalConfiguration.current.screenWidthDp * 80 / 1920f).dp
            ),
            color = ThemeProviders.colorsProvider.current.textPrimary,
            textAlign = TextAlign.Center,
            style = ThemeProviders.typographyProvider.current.body.let {
                it.copy(
                    fontSize = it.fontSize * LocalConfiguration.current.screenHeightDp / 1080f,
                    lineHeight = it.lineHeight * LocalConfiguration.current.screenHeightDp / 1080f
                )
            }
        )
        Row {
            // A null recommendedItems list skips the loop, leaving the Row empty beneath the two
            // texts.
            state.recommendedItems?.forEachIndexed { index, recommendedItem ->
                val isFirst = index == 0
                // remember has no keys and no key() wrapper, so addTarget runs only the first time
                // each list position is composed. Later recompositions reuse the returned focus
                // state for that position.
                val recommendedItemFocusState = remember {
                    focusDispatcher.addTarget(recommendedItem.uniqueBeltId, false)
                }
                // This runs on every recomposition, but only for index 0. It links the first tile
                // to the same "nav-watchlist" id that WatchlistGrid passes as sectionTitle.
                if (isFirst) recommendedItemFocusState.update(parentId = "nav-watchlist")
                // onItemClick receives a Boolean and forwards to onTileFocused only when it is
                // true. Both callbacks do nothing if itemId is null. Here itemSpacing is scaled as
                // a plain number and then converted with .dp.
                Tile(
                    modifier = Modifier.padding(
                        end = (Dimens.itemSpacing * LocalConfiguration.current.screenWidthDp / 1920f).dp
                    ),
                    outerModifier = Modifier.dispatchedFocus(recommendedItemFocusState),
                    items = recommendedItem.tile?.images,
                    headerTitle = recommendedItem.tile?.title,
                    subtitle = recommendedItem.tile?.subtitle,
                    orientation = recommendedItem.orientation,
                    onItemClick = { if (it) recommendedItem.itemId?.let(onTileFocused) },
                    onAction = { recommendedItem.itemId?.let(onTileClicked) }
                )
            }
        }
    }
}

/**
 * Shows the signed-out prompt: a message, a sign-in button, and a line that places an icon between
 * two text fragments.
 */
@Composable
fun LoggedOutContent(
    modifier: Modifier = Modifier,
    focusModifier: Modifier,
    onLoginClicked: () -> Unit,
    onDispose: () -> Unit
) {
    // Keyed on Unit, so the effect is set up once. The caller's onDispose runs when this content
    // leaves composition, not on recomposition.
    DisposableEffect(Unit) { onDispose { onDispose() } }

    Column(
        modifier = modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = stringResource(id = R.string.watchlist_logged_out),
            modifier = Modifier.padding(
                bottom = Dimens.textSpacing * LocalConfiguration.current.screenWidthDp / 1920f
            ),
            color = ThemeProviders.colorsProvider.current.textPrimary,
            textAlign = TextAlign.Center,
            style = ThemeProviders.typographyProvider.current.body.let {
                it.copy(
                    fontSize = it.fontSize * LocalConfiguration.current.screenHeightDp / 1080f,
                    lineHeight = it.lineHeight * LocalConfiguration.current.screenHeightDp / 1080f
                )
            }
        )
        // The caller's focusModifier comes first in the chain, so focus behaviour is decided
        // outside. Padding is then appended to it.
        PrimaryBtn(
            text = stringResource(id = R.string.watchlist_login),
            modifier = focusModifier.padding(
                bottom = Dimens.textSpacing * LocalConfiguration.current.screenWidthDp / 1920f
            ),
            selected = false,
            enabled = true,
            onClick = onLoginClicked,
            disposeOnError = true
        )
        // Vertical centring keeps the icon aligned with the two text fragments on either side of
        // it.
        Row(verticalAlignment = Alignment.CenterVertically) {
            Text(
                text = stringResource(id = R.string.watchlist_logged_out_add),
                color = ThemeProviders.colorsProvider.current.textPrimary,
                textAlign = TextAlign.Center,
                style = ThemeProviders.typographyProvider.current.body.let {
                    it.copy(
                        fontSize = it.fontSize * LocalConfiguration.current.screenHeightDp / 1080f,
                        lineHeight = it.lineHeight * LocalConfiguration.current.screenHeightDp / 1080f
                    )
                }
            )
            // A null contentDescription marks the icon as decorative for accessibility services.
            // Its 30 design units give 20.dp on a 1280 dp wide screen.
            Image(
                painter = painterResource(id = R.drawable.ic_watchlist_not_added_selected),
                contentDescription = null,
                modifier = Modifier
                    .padding(
                        horizontal = (Dimens.itemSpacing * LocalConfiguration.current.screenWidthDp / 1920f).dp
                    )
                    .size((LocalConfiguration.current.screenWidthDp * 30 / 1920f).dp)
            )
            Text(
                text = stringResource(id = R.string.watchlist_logged_out_add_part_two),
                color = ThemeProviders.colorsProvider.current.textPrimary,
                textAlign = TextAlign.Center,
                style = ThemeProviders.typographyProvider.current.body.let {
                    it.copy(
                        fontSize = it.fontSize * LocalConfiguration.current.screenHeightDp / 1080f,
                        lineHeight = it.lineHeight * LocalConfiguration.current.screenHeightDp / 1080f
                    )
                }
            )
        }
    }
}

/**
 * Hands the watchlist to renderTileGrid with the scroll pivot, grouping, top padding and section
 * id fixed here. The caller owns gridState, so scroll position survives this composable being
 * recomposed.
 */
@Composable
fun WatchlistGrid(
    focusDispatcher: FocusDispatcher,
    gridState: TvLazyGridState,
    watchlist: List<TvItem>,
    onTileFocused: (String) -> Unit,
    onTileClicked: (String) -> Unit
) {
    // In TV foundation, PivotOffsets(parentFraction, childFraction) scrolls the focused tile so
    // that the point 65% into it sits 60% into the viewport.
    val pivotOffsets = PivotOffsets(0.60f, 0.65f)
    // sectionTitle repeats the parentId that WatchlistScreen sets on its first recommended tile.
    // Top padding uses the same 80-unit width scaling as the message text.
    renderTileGrid(
        focusDispatcher = focusDispatcher,
        pivotOffsets = pivotOffsets,
        headerContent = {},
        items = watchlist,
        groupSize = 4,
        span = 382,
        onTileFocused = onTileFocused,
        onTileClicked = onTileClicked,
        modifier = Modifier
            .fillMaxSize()
            .padding(top = (LocalConfiguration.current.screenWidthDp * 80 / 1920f).dp),
        sectionTitle = "nav-watchlist",
        state = gridState
    )
}
