/*
 * Renders the watchlist page from the view model's pageState: a login row when logged out, a
 * recommendations screen when the watchlist is null or empty, or a tile grid otherwise. Tile focus
 * callbacks save the focused show key into the state, and clicks launch a NavigateTo action for
 * that show. Each branch then raises focusedState, which makes the restore effect move focus back
 * to the saved target and lower the flag again. A lifecycle observer is registered while the
 * composable is active and removed on disposal.
 */
package nz.co.valralor.vod.ui.watchlist

import android.content.Context
import android.content.Intent
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.LifecycleOwner
import effects.ProcessNavigation
import focus.FocusDispatcher
import focus.dispatchedFocus
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.job
import app.navigation.MainNavigation
import app.navigation.NavigateTo
import app.screens.ShowScreen
import nz.co.valralor.vod.ui.login.LoginActivity

@Composable
fun WatchlistScreen(
    context: Context = LocalContext.current,
    lifecycleOwner: LifecycleOwner = LocalLifecycleOwner.current,
    viewModel: WatchlistViewModel = hiltViewModel(),
    focusDispatcher: FocusDispatcher
) {
    MainNavigation(viewModel)

    val uiState by viewModel.pageState.collectAsState()
    val isFocusReady by viewModel.focusedState.collectAsState()

    when (val state = uiState) {
        is InitialState -> {
            // Remembered so the "watchlist-login" target is added to the dispatcher once, not on
            // every recomposition of this branch.
            val loginRowFocusState = remember {
                focusDispatcher.addTarget("watchlist-login", false)
            }
            // Runs on each recomposition, keeping the login row nested under the "nav-watchlist"
            // target.
            loginRowFocusState.update(parentId = "nav-watchlist")

            LoggedOutContent(
                focusModifier = Modifier.dispatchedFocus(loginRowFocusState),
                onLoginClicked = {
                    context.startActivity(Intent(context, LoginActivity::class.java))
                },
                onDispose = {
                    focusDispatcher.requestFocus(loginRowFocusState.key)
                }
            )

            // The block only registers a completion handler and returns, so the handler fires as
            // soon as the coroutine ends, or when it is cancelled on leaving composition, setting
            // focusedState true for the restore effect below.
            LaunchedEffect(Unit) {
                coroutineContext.job.invokeOnCompletion {
                    viewModel.setFocused(true)
                }
            }
        }

        is LoadedLoggedInState -> {
            if (state.watchlist.isNullOrEmpty()) {
                WatchlistScreen(
                    state = state,
                    focusDispatcher = focusDispatcher,
                    onTileFocused = { showKey ->
                        if (viewModel.pageState.value is LoadedLoggedInState) {
                            // The type check above guards this cast; without it, a focus callback
                            // arriving after the state left LoadedLoggedInState would throw.
                            viewModel.pageState.update { current ->
                                (current as LoadedLoggedInState).copy(recommendedTileFocused = showKey)
                            }
                        }
                    },
                    onTileClicked = { showKey ->
                        viewModel.launchAction(NavigateTo(ShowScreen.createRoute(showKey)))
                    }
                )

                // Raises the same ready signal as the logged-out branch.
                LaunchedEffect(Unit) {
                    coroutineContext.job.invokeOnCompletion {
                        viewModel.setFocused(true)
                    }
                }
            } else {
                WatchlistGrid(
                    focusDispatcher = focusDispatcher,
                    gridState = state.gridState,
                    watchlist = state.watchlist,
                    onTileFocused = { showKey ->
                        if (viewModel.pageState.value is LoadedLoggedInState) {
                            // Stores the key in watchlistTileFocused, which the restore effect
                            // reads when the watchlist has items.
                            viewModel.pageState.update { current ->
                                (current as LoadedLoggedInState).copy(watchlistTileFocused = showKey)
                            }
                        }
                    },
                    onTileClicked = { showKey ->
                        viewModel.launchAction(NavigateTo(ShowScreen.createRoute(showKey)))
                    }

                )

                LaunchedEffect(Unit) {
                    coroutineContext.job.invokeOnCompletion {
                        viewModel.setFocused(true)
                    }
                }
            }
        }

        else -> {}
    }

    // Keyed on the owner, so a new owner disposes the old observer, cancelling the focus job,
    // before a fresh one is registered.
    DisposableEffect(lifecycleOwner) {
        val observer = WatchlistScreenObserver(
            focusDispatcher,
            viewModel,
        )
        lifecycleOwner.lifecycle.addObserver(observer)

        return@DisposableEffect ObserverDisposable(
            viewModel,
            lifecycleOwner,
            observer
        )
    }

    // Moves focus back to the last focused tile once the screen reports it is ready
    LaunchedEffect(isFocusReady) {
        // Restarts whenever the flag changes; when true it focuses the target for the shown
        // layout, e.g. recommendedTileFocused for an empty watchlist, then resets the flag, and
        // that restart with false does nothing.
        coroutineContext.job.invokeOnCompletion {
            if (isFocusReady) {
                when (val state = uiState) {
                    is InitialState -> focusDispatcher.requestFocus("watchlist-login")
                    is LoadedLoggedInState -> focusDispatcher.requestFocus(
                        if (state.watchlist.isNullOrEmpty()) {
                            state.recommendedTileFocused
                        } else {
                            state.watchlistTileFocused
                        }
                    )
                    else -> {}
                }
                viewModel.setFocused(false)
            }
        }
    }

    ProcessNavigation(viewModel, lifecycleOwner)
}
