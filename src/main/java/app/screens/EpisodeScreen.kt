/*
 * Navigation destination whose route carries one required path segment, showId, typed as a string.
 * parseArguments reads that value from a bundle into NavArgs, and Content passes the entry's
 * showId with its navigator to the episode screen composable.
 */
package app.screens

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.navigation.NamedNavArgument
import androidx.navigation.NavType
import androidx.navigation.navArgument
import app.episodes.list.EpisodeScreen
import navtypes.StringNavType
import scope.NavBackStackEntry

object EpisodeScreen : Screen<EpisodeScreen.NavArgs> {
    private val routePattern = "episode_screen" + "/{showId}"

    override val name: String = "episode_screen"
    override val arguments: List<NamedNavArgument> = listOf(
        navArgument("showId") {
            type = StringNavType
        }
    )

    override fun configure() {
    }

    override fun prepare() {
    }

    override val route: String = routePattern

    /**
     * A null bundle and a missing or null showId both throw, since the argument has no default.
     */
    override fun parseArguments(bundle: Bundle?): NavArgs = NavArgs(
        showId = bundle?.let { NavType.StringType.get(it, "showId") }
            ?: throw RuntimeException("'showId' argument is mandatory, but was not present!"),
    )

    @Composable
    override fun NavBackStackEntry<NavArgs>.Content() {
        val args = arguments
        EpisodeScreen(
            navigator = navigator,
            showId = args.showId,
        )
    }

    data class NavArgs(
        val showId: String,
    )
}
