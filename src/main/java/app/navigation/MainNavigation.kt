/*
 * Connects a screen's view model to the shared main view model and, for screens with back enabled,
 * turns main navigation events into navigator calls. A NavigateTo may clear the current entry
 * before navigating; null events are logged and ignored.
 */
package app.navigation

import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
import ki.collectAsEffect
import nz.co.valralor.vod.ui.MainViewModel
import app.dashboard.actions.BaseTvViewModel
import logging.Logger
import navigation.EpisodeNavigator
import util.findMainActivity

@Composable
fun MainNavigation(
        viewModel: BaseTvViewModel,
        main: MainViewModel = hiltViewModel(findMainActivity()),
        navigator: EpisodeNavigator? = null
) {
    // Assigned on every composition so the screen always holds the current main instance.
    viewModel.mainViewModel = main
    if (viewModel.isBackEnabled) {
        // A back-enabled screen without a navigator fails here with IllegalArgumentException.
        require(navigator != null) {"Navigator instance must be provided for the screen owning ${viewModel::class.java.name}"}

        // Keyed on main, so a new main instance restarts collection.
        main.events.collectAsEffect(key = main) {
            Logger.instance.log("Navigation event: $it")
            when (it) {
                null -> { }
                is NavigateTo -> {
                    if (it.popCurrent) navigator.clearCurrent()
                    navigator.navigate(it.to)
                }
                is PopBackEvent -> {
                    navigator.popBack()
                }
                is PopTo -> {
                    navigator.popTo()
                }
            }
        }
    }
}
