package events

import androidx.compose.runtime.Composable
import app.dashboard.actions.BaseTvViewModel
import app.navigation.MainNavigation
import navigation.EpisodeNavigator

/**
 * Connects a screen's view model to the activity's MainViewModel and its navigation events.
 */
@Composable
fun ApplyEventsToViewModel(model: BaseTvViewModel, navigator: EpisodeNavigator? = null) {
    MainNavigation(viewModel = model, navigator = navigator)
}
