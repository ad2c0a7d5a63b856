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
import effects.WatchlistEffects
import focus.FocusDispatcher
import focus.withFocus
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.job
import app.navigation.MainNavigation
import app.navigation.NavigateTo
import nz.co.valralor.vod.ui.login.LoginActivity
import app.screens.ShowScreen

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
            // remember keeps one focus state across recompositions, so the bound navigation and
            // restoreFocus always refer to the same item.
            val loginRowFocusState = remember {
                focusDispatcher.createItemState("watchlist-login", false)
            }
            loginRowFocusState.bindNavigation("nav-watchlist")

            LoggedOutContent(
                modifier = Modifier.withFocus(loginRowFocusState),
                onLoginClick = {
                    context.startActivity(Intent(context, LoginActivity::class.java))
                },
                onRetryClick = {
                    focusDispatcher.restoreFocus(loginRowFocusState)
                }
            )

            // The body only registers a handler and returns, so the job completes at once.
            // setFocused(true) runs each time this branch enters composition.
            LaunchedEffect(Unit) {
                coroutineContext.job.invokeOnCompletion {
                    viewModel.setFocused(true)
                }
            }
        }

        is LoadedLoggedInState -> {
            // A null list is treated like an empty one and shows the recommended content.
            if (state.watchlist.isNullOrEmpty()) {
                EmptyWatchlistContent(
                    state = state,
                    focusDispatcher = focusDispatcher,
                    onRecommendedKeyFocused = { showKey ->
                        if (viewModel.pageState.value is LoadedLoggedInState) {
                            viewModel.pageState.update { current ->
                                (current as LoadedLoggedInState).copy(recommendedTileFocused = showKey)
                            }
                        }
                    },
                    onRecommendedKeyClick = { showKey ->
                        viewModel.launchAction(NavigateTo(ShowScreen.instance.createRoute(showKey)))
                    }
                )

                LaunchedEffect(Unit) {
                    coroutineContext.job.invokeOnCompletion {
                        viewModel.setFocused(true)
                    }
                }
            } else {
                WatchlistGrid(
                    focusDispatcher = focusDispatcher,
                    gridState = state.gridState,
                    watchlistShows = state.watchlist,
                    onWatchlistKeyFocused = { showKey ->
                        if (viewModel.pageState.value is LoadedLoggedInState) {
                            viewModel.pageState.update { current ->
                                (current as LoadedLoggedInState).copy(watchlistTileFocused = showKey)
                            }
                        }
                    },
                    onWatchlistKeyClick = { showKey ->
                        viewModel.launchAction(NavigateTo(ShowScreen.instance.createRoute(showKey)))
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

    // Keyed on the owner, so a new owner re-registers the observer after the old one is removed by
    // dispose.
    DisposableEffect(lifecycleOwner) {
        val observer = WatchlistObserver(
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
        // Acts only on true. Resetting to false re-keys this effect once more as a no-op and lets
        // the next true be seen as a change.
        coroutineContext.job.invokeOnCompletion {
            if (isFocusReady) {
                when (val state = uiState) {
                    is InitialState -> focusDispatcher.focusItem("watchlist-login")
                    is LoadedLoggedInState -> focusDispatcher.focusItem(
                        if (state.watchlist.isNullOrEmpty()) {
                            // The key must come from the same branch that was rendered above,
                            // recommended tiles for an empty or null list.
                            state.recommendedTileFocused
                        } else {
                            state.watchlistTileFocused
                        }
                    )
                    else -> {}
                }
                // A StateFlow drops a repeated equal value, so without this reset a later
                // setFocused(true) would not restore focus.
                viewModel.setFocused(false)
            }
        }
    }

    WatchlistEffects(viewModel, lifecycleOwner)
}
