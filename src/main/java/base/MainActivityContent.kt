/*
 * Holds the activity's composable content: the theme wraps a full-screen box whose navigation host
 * draws the four screens, and above it, in drawing order, the loading display, the dialog and the
 * error panel. The activity-wide MainViewModel is fetched on each composition of the content and
 * follows the composition's lifecycle owner. Each destination gets a view model owner built from
 * its back stack entry, so screens obtain Hilt view models scoped to that entry.
 */
package base

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.MaterialTheme
import androidx.activity.ComponentActivity
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.savedstate.SavedStateRegistryOwner
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import app.screens.DashboardScreen
import app.screens.EpisodeScreen
import app.screens.LiveScreen
import app.screens.ShowScreen
import destinations.NavDestination
import effects.ProcessNavigation
import navigation.EpisodeNavigator
import nz.co.valralor.vod.compose.components.LoadingStateContent
import nz.co.valralor.vod.compose.components.PendingLoginPanel
import nz.co.valralor.vod.compose.components.UiState
import nz.co.valralor.vod.ui.MainViewModel
import scope.NavBackStackEntry
import ui.theme.ThemeProviders
import ui.theme.TypographyDefaults
import util.findMainActivity

/**
 * MainActivity's content: the theme, the navigation graph of the screens, and over them the
 * loading display and the dialog that MainViewModel holds.
 */
object MainActivityContent {

    val content: @Composable () -> Unit = {
        val palette = ThemeProviders.colorsProvider.current
        MaterialTheme(colorScheme = palette.colors, typography = TypographyDefaults.defaultTypography) {
            // Scoped to the main activity rather than to a back stack entry, so the same instance
            // survives navigation between screens.
            val main: MainViewModel = hiltViewModel(findMainActivity())
            ProcessNavigation(main, LocalLifecycleOwner.current)

            // A new start begins with the splash; the loading display takes it from there.
            LaunchedEffect(Unit) {
                // Runs once when the content enters composition; the loading state is forced only
                // when nothing is loading yet, so a state already set elsewhere is left alone.
                if (main.loadingState.value == UiState.Idle && main.loadingCount == 0) main.loadingState.value = UiState.Loading
            }

            val screenHeight = LocalConfiguration.current.screenHeightDp
            // Pushed again whenever the configuration's screen height in dp changes.
            LaunchedEffect(screenHeight) { main.maxHeight.value = screenHeight }

            val navController = rememberNavController()
            // Remembered per nav controller, so every destination shares one navigator.
            val navigator = remember(navController) { EpisodeNavigator(navController) }

            // Children of the box draw in order, so the panels below cover the screens.
            Box(Modifier.fillMaxSize().background(palette.background)) {
                NavHost(navController = navController, startDestination = DashboardScreen.route) {
                    destination(DashboardScreen, navigator)
                    destination(ShowScreen, navigator)
                    destination(EpisodeScreen, navigator)
                    destination(LiveScreen, navigator)
                }

                val loadingState by main.loadingState.collectAsState()
                // The loading display reports state changes back through setLoadingState.
                LoadingStateContent(loadingState) { main.setLoadingState(it) }

                val dialog by main.dialogState.collectAsState()
                PendingLoginPanel(dialog)
                val error by main.errorState.collectAsState()
                // The dialog state and the error state have separate panels, so both are composed
                // at once when both are set.
                PendingLoginPanel(error)
            }
        }
    }

    private fun <T> NavGraphBuilder.destination(screen: NavDestination<T>, navigator: EpisodeNavigator) {
        composable(screen.route, screen.arguments) { entry ->
            val args = screen.parseArguments(entry.arguments)
            // viewModel() in a screen gets its view models from the activity's component, kept as
            // long as the screen's entry.
            val activity = findMainActivity()
            // Remembered per entry: a recomposition keeps the owner, while a new entry of the same
            // route gets its own.
            val owner = remember(entry) { HiltEntryOwner(entry, activity) }
            CompositionLocalProvider(LocalViewModelStoreOwner provides owner) {
                // with(screen) brings the destination's Content extension into scope; it is called
                // on the package's own NavBackStackEntry, built from the parsed arguments and the
                // shared navigator.
                with(screen) { NavBackStackEntry(args, navigator).Content() }
            }
        }
    }

    /** A back stack entry whose view models come from Hilt's factory. */
    private class HiltEntryOwner(entry: androidx.navigation.NavBackStackEntry, activity: ComponentActivity) :
        ViewModelStoreOwner by entry,
        SavedStateRegistryOwner by entry,
        HasDefaultViewModelProviderFactory {
        /**
         * Hilt's factory builds the Hilt view models, using the entry's arguments as defaults for
         * their saved state, and leaves all other view models to the entry's own factory.
         */
        override val defaultViewModelProviderFactory: ViewModelProvider.Factory =
            HiltViewModelFactory.createInternal(activity, entry, entry.arguments, entry.defaultViewModelProviderFactory)
        override val defaultViewModelCreationExtras: CreationExtras = entry.defaultViewModelCreationExtras
    }
}
