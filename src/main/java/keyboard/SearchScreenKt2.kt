package keyboard

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import effects.ProcessNavigation
import focus.FocusDispatcher
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.job
import app.navigation.MainNavigation
import app.navigation.NavigateTo
import nz.co.valralor.vod.App
import nz.co.valralor.vod.ui.search.SearchViewModel
import app.screens.ShowScreen
import utils.resultsLog

@Composable
fun SearchScreen(
    lifecycleOwner: LifecycleOwner = LocalLifecycleOwner.current,
    model: SearchViewModel = viewModel(),
    focusDispatcher: FocusDispatcher
) {
    MainNavigation(model)
    val uiState by model.searchState.collectAsState()
    // Until loadData fills searchState the content is skipped, but navigation and lifecycle
    // effects still run.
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
                    ActionKey.BACKSPACE -> {
                        // Results are cleared on every delete, even when the input is already
                        // empty.
                        model.resetResults()
                        val current = model.searchState.value
                        // An empty input stops here, so no deletion event is reported.
                        if (current != null && current.textInput.isNotEmpty()) {
                            // Removes only the last character, e.g. "abc" becomes "ab".
                            val newString = current.textInput.dropLast(1)
                            model.searchState.update { current.copy(textInput = newString) }
                            App.eventListener.onCharacterDeleted()
                        }
                    }

                    ActionKey.CHANGE_CASE -> {
                        val current = model.searchState.value
                        if (current != null) {
                            val newKeyboardChar =
                                shiftKeyboardChar(action, current.currentKeyboardChar)
                            model.searchState.update { current.copy(currentKeyboardChar = newKeyboardChar) }
                        }
                    }

                    ActionKey.SPACE -> {
                        val query = model.searchState.value?.textInput
                        // The query is logged before the space is added, so it never ends with
                        // that space.
                        resultsLog(query)
                        model.appendToQuery(' ')
                    }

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
        // Keyed on Unit so this starts once per entry into composition, not on each state change.
        LaunchedEffect(Unit) {
            // Hands the last focused key back to the dispatcher when the screen leaves composition
            coroutineContext.job.invokeOnCompletion {
                // uiState is read when the job completes, so the latest focused key is saved
                // rather than the one at launch.
                focusDispatcher.requestFocus(uiState?.currentFocusId)
            }
        }
    }
    ProcessNavigation(model, lifecycleOwner)
}

/**
 * Any action other than SWITCH or CASE returns the set unchanged.
 */
fun shiftKeyboardChar(
    action: ActionKey,
    currentKeyboardChar: CharacterSet
): CharacterSet {
    var currentKey = currentKeyboardChar
    when (action) {
        ActionKey.SPECIAL_CHARS -> {
            // Switching back from special characters always lands on lowercase, e.g. UPPERCASE to
            // SPECIAL_CHAR to LOWERCASE.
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
