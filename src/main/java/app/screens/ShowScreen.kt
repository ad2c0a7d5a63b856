/*
 * Navigation destination for a show, keyed by a required showId path segment. It parses arguments
 * from either a bundle or a SavedStateHandle and builds concrete routes with createRoute, which
 * encodes the id into the path. Content passes the id with the navigator to the show screen
 * composable.
 */
package app.screens

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NamedNavArgument
import androidx.navigation.NavType
import androidx.navigation.navArgument
import destinations.NavRoute
import destinations.StringNavRoute
import navtypes.StringNavType
import app.navigation.encoding.RouteArgEncoder
import scope.NavBackStackEntry
import show.ShowScreen

object ShowScreen : Screen<ShowScreen.NavArgs> {
    private val routePattern = "show_screen" + "/{showId}"

    override val name: String = "show_screen"
    override val arguments: List<NamedNavArgument> = listOf(
        navArgument("showId") {
            type = StringNavType
        }
    )

    override fun configure() {
    }

    override fun prepare() {
    }

    /**
     * Reads showId from a saved state handle and throws when it is absent or null, just as
     * parseArguments does.
     */
    fun fromSavedState(savedStateHandle: SavedStateHandle): NavArgs = NavArgs(
        showId = savedStateHandle.get<String>("showId")
            ?: throw RuntimeException("'showId' argument is mandatory, but was not present!"),
    )

    override val route: String = routePattern

    // The literal placeholder and an empty id are wrapped in marker codes
    fun createRoute(showId: String): NavRoute = StringNavRoute(
        "show_screen" + "/" + (
            if ("{showId}" == showId) {
                "%02def%03" + RouteArgEncoder.encode(showId)
            } else if (showId.isEmpty()) {
                "%02%03"
            } else {
                // An ordinary id such as 42 gives show_screen/ followed by the encoder's output
                // for 42. The two special cases keep an id equal to the {showId} placeholder text,
                // or an empty id, from being emitted as is.
                RouteArgEncoder.encode(showId)
            }
        ),
    )

    override fun parseArguments(bundle: Bundle?): NavArgs = NavArgs(
        showId = bundle?.let { NavType.StringType.get(it, "showId") }
            ?: throw RuntimeException("'showId' argument is mandatory, but was not present!"),
    )

    @Composable
    override fun NavBackStackEntry<NavArgs>.Content() {
        val args = arguments
        ShowScreen(
            showId = args.showId,
            navigator = navigator,
        )
    }

    data class NavArgs(
        val showId: String,
    )
}
