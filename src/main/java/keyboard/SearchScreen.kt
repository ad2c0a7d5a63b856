/*
 * Draws a TV search screen with an on-screen keyboard and query field on the left, and a hint or
 * matching shows on the right. The stateful SearchScreen collects the view model's search state
 * and passes it to the stateless SearchScreen. The callbacks it hands down write back into that
 * same state: character keys append to the query, action keys edit the text or switch the
 * character set through shiftKeyboardChar, and choosing a show launches navigation. Results are
 * not stored; each composition filters all shows against the current text.
 */
package keyboard

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.material.Text
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import focus.FocusDispatcher
import nz.co.valralor.vod.compose.components.renderTileGrid
import androidx.tv.foundation.PivotOffsets
import tv.model.showsToTiles
import com.valralor.android.tv.R
import ui.theme.ThemeProviders
import theme.Dimens
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import effects.ProcessNavigation
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.job
import app.navigation.MainNavigation
import app.navigation.NavigateTo
import nz.co.valralor.vod.App
import nz.co.valralor.vod.ui.search.SearchViewModel
import app.screens.ShowScreen
import utils.resultsLog

// Sizes are laid out for a 1920x1080 design and scaled to the current screen.

@Composable
fun SearchScreen(
    state: SearchUiState,
    focusDispatcher: FocusDispatcher,
    onFocusEvent: (String) -> Unit,
    onKeyClicked: (Char) -> Unit,
    onActionBtnClicked: (ActionKey) -> Unit,
    onShowClicked: (String) -> Unit
) {
    // The design widths 629 and 1094 take 1723 of the 1920 units, each scaled by the screen width;
    // on a 960dp-wide screen the keyboard column is 960 * 629 / 1920 ≈ 314.5dp.
    Row(
        modifier = Modifier.fillMaxSize()
    ) {
        Column(modifier = Modifier
            .padding(top = (LocalConfiguration.current.screenWidthDp * 180 / 1920f).dp)
            .width((LocalConfiguration.current.screenWidthDp * 629 / 1920f).dp)
            .fillMaxHeight()
        ) {
            // The field sits above the keyboard in the same column, so its bottom padding sets the
            // gap to the first key row.
            SearchField(state.textInput)
            KeyboardGrid(state, focusDispatcher, onFocusEvent, onKeyClicked, onActionBtnClicked)
        }

        Box(modifier = Modifier
            .width((LocalConfiguration.current.screenWidthDp * 1094 / 1920f).dp)
            .fillMaxHeight()
        ) {
            // An empty query shows the hint instead of results; filtering with an empty string
            // would match every named show, since contains("") is true.
            if (state.textInput.isNotEmpty()) {
                SearchResults(state, focusDispatcher, onFocusEvent, onShowClicked)
            } else {
                // matchParentSize makes the hint fill the results Box, so its centred arrangement
                // centres the icon and text in the whole right-hand area.
                EmptySearchHint(Modifier.matchParentSize())
            }
        }
    }
}

@Composable
fun EmptySearchHint(modifier: Modifier) {
    Column(
        modifier = modifier,
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Center
    ) {
        // The icon side is 268 design units scaled by width; the bottom padding is inside that
        // size, so it shrinks the drawn icon rather than adding space below it.
        Image(
            painterResource(R.drawable.ic_nav_search),
            contentDescription = null,
            modifier = Modifier
                .size((LocalConfiguration.current.screenWidthDp * 268 / 1920f).dp)
                .padding(bottom = (Dimens.searchHintIconBottomPadding * LocalConfiguration.current.screenWidthDp / 1920f).dp)
                .alpha(0.8f)
        )
        // Text sizes are scaled by screen height against 1080, unlike the widths; on a 720dp-high
        // screen a 30sp font becomes 20sp.
        val bodyBold = ThemeProviders.typographyProvider.current.bodyBold
        Text(
            stringResource(R.string.search_start_typing),
            modifier = Modifier.alpha(0.8f),
            color = ThemeProviders.colorsProvider.current.textColor,
            style = bodyBold.copy(
                fontSize = bodyBold.fontSize * LocalConfiguration.current.screenHeightDp / 1080f,
                lineHeight = bodyBold.lineHeight * LocalConfiguration.current.screenHeightDp / 1080f
            )
        )
    }
}

@Composable
fun SearchField(text: String) {
    // The outer column holds the icon-and-text row plus the underline divider, with 52 design
    // units below it before the keyboard.
    Column(modifier = Modifier
        .padding(bottom = (LocalConfiguration.current.screenWidthDp * 52 / 1920f).dp)
        .fillMaxWidth()
        .wrapContentHeight()
    ) {
        Row(
            modifier = Modifier
                .padding(bottom = (Dimens.searchFieldRowBottomPadding * LocalConfiguration.current.screenWidthDp / 1920f).dp)
                .height((LocalConfiguration.current.screenWidthDp * 65 / 1920f).dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Image(
                painter = painterResource(R.drawable.ic_nav_search),
                contentDescription = null,
                modifier = Modifier
                    .padding(
                        end = (Dimens.searchIconEndPadding * LocalConfiguration.current.screenWidthDp / 1920f).dp,
                        bottom = (LocalConfiguration.current.screenWidthDp * 4 / 1920f).dp
                    )
                    .size((LocalConfiguration.current.screenWidthDp * 40 / 1920f).dp)
            )
            // With no input the placeholder string is shown, so the row never collapses to empty
            // text.
            val label = if (text.isNotEmpty()) text else stringResource(R.string.search_input_placeholder)

            // Typed text uses the larger title style; the placeholder uses bodyBold, both rescaled
            // by height the same way.
            val style = if (text.isNotEmpty()) {
                val title = ThemeProviders.typographyProvider.current.title
                title.copy(
                    fontSize = title.fontSize * LocalConfiguration.current.screenHeightDp / 1080f,
                    lineHeight = title.lineHeight * LocalConfiguration.current.screenHeightDp / 1080f
                )
            } else {
                val bodyBold = ThemeProviders.typographyProvider.current.bodyBold
                bodyBold.copy(
                    fontSize = bodyBold.fontSize * LocalConfiguration.current.screenHeightDp / 1080f,
                    lineHeight = bodyBold.lineHeight * LocalConfiguration.current.screenHeightDp / 1080f
                )
            }

            // Only the placeholder is dimmed and gets the 4-unit bottom padding, matching the
            // icon's 4-unit bottom padding so both sit on the same line.
            Text(
                text = label,
                modifier = if (text.isNotEmpty()) Modifier
                else Modifier
                    .alpha(0.8f)
                    .padding(bottom = (LocalConfiguration.current.screenWidthDp * 4 / 1920f).dp),
                color = ThemeProviders.colorsProvider.current.textColor,
                style = style
            )
        }

        // The underline is 2 design units thick; on a 960dp-wide screen that is 1dp.
        HorizontalDivider(
            thickness = (LocalConfiguration.current.screenWidthDp * 2 / 1920f).dp,
            color = ThemeProviders.colorsProvider.current.textColor
        )
    }
}

@Composable
fun KeyboardGrid(
    state: SearchUiState,
    focusDispatcher: FocusDispatcher,
    onFocusEvent: (String) -> Unit,
    onKeyClicked: (Char) -> Unit,
    onActionBtnClicked: (ActionKey) -> Unit
) {
    // Twelve fixed columns from defaultGridCells give the key layout; the grid wraps its height so
    // it takes only the rows its keys need.
    LazyVerticalGrid(
        columns = defaultGridCells(),
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
    ) {
        // Each character is its own lazy-grid key, so a character set must not repeat a character;
        // Compose rejects duplicate keys in one lazy layout.
        state.currentKeyboardChar.let { ckc ->
            ckc.characters.forEachIndexed { index, char ->
                item(
                    char,
                    span = TwoDpSpacer
                ) {
                    // The index and the dispatcher go with each key, and the returned content is
                    // run in this item's scope.
                    CharKeyItem(index, char, onFocusEvent, onKeyClicked, focusDispatcher)(this)
                }
            }
        }

        // One item between the character keys and the action keys, sized by DynamicSpacerItem.
        item(span = DynamicSpacerItem, content = SpacerItems.spacerItem)

        // Action keys are keyed by enum name, which is a String, so they can never collide with
        // the Char keys above.
        ActionKey.values().forEachIndexed { index, action ->
            item(
                action.name,
                span = ThreeDpSpacer
            ) {
                ActionKeyItem(index, action, onFocusEvent, onActionBtnClicked, focusDispatcher)(this)
            }
        }
    }
}

@Composable
fun SearchResults(
    state: SearchUiState,
    focusDispatcher: FocusDispatcher,
    onFocusEvent: (String) -> Unit,
    onShowClicked: (String) -> Unit
) {
    // The grid state lives in the UI state, so the scroll position is kept across recompositions
    // and query changes.
    val gridState = state.gridState
    // Shows with a null name are dropped; matching ignores case, so the query "ab" matches "Crab
    // Cakes".
    val shows =
        state.allShows.filter { show ->
            val name = show.name
            name != null && name.contains(state.textInput, true)
        }
    // The filtered list is turned into tiles on every composition, so typing refreshes the results
    // without any stored result list.
    val tiles = shows.showsToTiles()
    val modifier = Modifier.padding(start = (LocalConfiguration.current.screenWidthDp * 171 / 1920f).dp)

    renderTileGrid(
        focusDispatcher,
        PivotOffsets(0.6f, 0.8f),
        {
            // The header repeats the current query in the results title, with the same
            // height-based font scaling as the other texts.
            val bodyBold = ThemeProviders.typographyProvider.current.bodyBold
            Text(
                text = stringResource(R.string.search_results_title, state.textInput),
                color = ThemeProviders.colorsProvider.current.textColor,
                style = bodyBold.copy(
                    fontSize = bodyBold.fontSize * LocalConfiguration.current.screenHeightDp / 1080f,
                    lineHeight = bodyBold.lineHeight * LocalConfiguration.current.screenHeightDp / 1080f
                ),
                modifier = Modifier.padding(top = (LocalConfiguration.current.screenWidthDp * 80 / 1920f).dp)
            )
        },
        tiles,
        2,
        376,
        { id -> onFocusEvent(id) },
        onShowClicked,
        modifier,
        null,
        gridState
    )
}

/**
 * Twelve columns: a character key spans two, so six make a row, and an action key spans three, so
 * the four action keys fill the last row.
 */
internal fun defaultGridCells(): GridCells = GridCells.Fixed(12)

/**
 * Wires the stateless screen to SearchViewModel: user actions become state updates or view model
 * calls, and the screen re-renders from the collected searchState.
 */
@Composable
fun SearchScreen(
    lifecycleOwner: LifecycleOwner = LocalLifecycleOwner.current,
    model: SearchViewModel = viewModel(),
    focusDispatcher: FocusDispatcher
) {
    // MainNavigation and ProcessNavigation are called on every composition, including while the
    // state is still null.
    MainNavigation(model)
    // While searchState is null nothing of the screen is drawn.
    val uiState by model.searchState.collectAsState()
    uiState?.let { state ->
        SearchScreen(
            state = state,
            focusDispatcher = focusDispatcher,
            onFocusEvent = { id ->
                model.searchState.update { it?.copy(currentFocusId = id) }
            },
            onKeyClicked = { key ->
                model.appendToQuery(key)
            },
            onActionBtnClicked = { action ->
                when (action) {
                    // resetResults runs on every backspace, even with empty text; a character is
                    // dropped and onCharacterDeleted fired only when there is text, so "abc"
                    // becomes "ab".
                    ActionKey.BACKSPACE -> {
                        model.resetResults()
                        val current = model.searchState.value
                        if (current != null && current.textInput.isNotEmpty()) {
                            val newString = current.textInput.dropLast(1)
                            model.searchState.update { current.copy(textInput = newString) }
                            App.eventListener.onCharacterDeleted()
                        }
                    }

                    // Case toggling changes only the character set, never the typed text; with
                    // special characters shown it leaves the set as is.
                    ActionKey.CHANGE_CASE -> {
                        val current = model.searchState.value
                        if (current != null) {
                            val newKeyboardChar =
                                shiftKeyboardChar(action, current.currentKeyboardChar)
                            model.searchState.update { current.copy(currentKeyboardChar = newKeyboardChar) }
                        }
                    }

                    // The query is logged before the space is appended, so "news" is logged
                    // without its trailing space.
                    ActionKey.SPACE -> {
                        val query = model.searchState.value?.textInput
                        resultsLog(query)
                        model.appendToQuery(' ')
                    }

                    // Pressing this from either letter set shows special characters; pressing it
                    // again returns to lowercase.
                    ActionKey.SPECIAL_CHARS -> {
                        val current = model.searchState.value
                        if (current != null) {
                            val newKeyboardChar =
                                shiftKeyboardChar(action, current.currentKeyboardChar)
                            model.searchState.update { current.copy(currentKeyboardChar = newKeyboardChar) }
                        }
                    }

                    else -> Unit
                }
            }
        ) { showId ->
            model.launchAction(
                NavigateTo(ShowScreen.createRoute(showId))
            )
        }
        // Keyed on Unit, the effect starts once per entry into composition, so one completion
        // handler is registered; uiState is read when the job ends, giving the latest focus id.
        LaunchedEffect(Unit) {
            // Hands the last focused key back to the dispatcher when the screen leaves composition
            coroutineContext.job.invokeOnCompletion {
                focusDispatcher.requestFocus(uiState?.currentFocusId)
            }
        }
    }
    ProcessNavigation(model, lifecycleOwner)
}

/**
 * Maps an action key and the current set to the next set without touching state; actions other
 * than the two set switches return the input unchanged.
 */
fun shiftKeyboardChar(
    action: ActionKey,
    currentKeyboardChar: CharacterSet
): CharacterSet {
    var currentKey = currentKeyboardChar
    when (action) {
        // Leaving special characters always lands on lowercase, so UPPERCASE → SPECIAL_CHAR →
        // LOWERCASE loses the earlier case.
        ActionKey.SPECIAL_CHARS -> {
            currentKey = when (currentKeyboardChar) {
                CharacterSet.SPECIAL_CHAR -> CharacterSet.LOWERCASE
                else -> CharacterSet.SPECIAL_CHAR
            }
        }
        ActionKey.CHANGE_CASE -> {
            // Toggles letter case; the special character set stays as it is
            currentKey = when (currentKeyboardChar) {
                CharacterSet.UPPERCASE -> CharacterSet.LOWERCASE
                CharacterSet.LOWERCASE -> CharacterSet.UPPERCASE
                CharacterSet.SPECIAL_CHAR -> CharacterSet.SPECIAL_CHAR
            }
        }
        else -> Unit
    }
    return currentKey
}
