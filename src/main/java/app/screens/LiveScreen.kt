/*
 * Navigation destination for the live screen with two query arguments: channelId, a nullable
 * string, and isEpgVisible, a boolean that defaults to true. parseArguments builds NavArgs from a
 * bundle, and Content hands both values and the navigator to the live screen composable.
 */
package app.screens

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.navigation.NamedNavArgument
import androidx.navigation.NavType
import androidx.navigation.navArgument
import app.live.coroutines.LiveScreen
import navtypes.BoolNavType
import navtypes.StringNavType
import scope.NavBackStackEntry

object LiveScreen : Screen<LiveScreen.NavArgs> {
    /**
     * These are query placeholders rather than path segments, so a route may leave either value
     * out.
     */
    private val routePattern =
        "live_screen" + "?channelId={channelId}&isEpgVisible={isEpgVisible}"

    override val name: String = "live_screen"
    override val arguments: List<NamedNavArgument> = listOf(
        navArgument("channelId") {
            type = StringNavType
            nullable = true
        },
        navArgument("isEpgVisible") {
            type = BoolNavType
            defaultValue = true
        }
    )

    override fun configure() {
    }

    override fun prepare() {
    }

    override val route: String = routePattern

    /**
     * A null bundle or a missing channelId gives a null channelId rather than an error.
     */
    override fun parseArguments(bundle: Bundle?): NavArgs = NavArgs(
        channelId = bundle?.let { NavType.StringType.get(it, "channelId") },
        isEpgVisible = bundle?.let {
            @Suppress("DEPRECATION")
            it.get("isEpgVisible") as? Boolean
        } ?: throw RuntimeException("'isEpgVisible' argument is not mandatory and not nullable but was not present!"),
    )

    @Composable
    override fun NavBackStackEntry<NavArgs>.Content() {
        val args = arguments
        LiveScreen(
            channelId = args.channelId,
            isEpgVisible = args.isEpgVisible,
            navigator = navigator,
        )
    }

    data class NavArgs(
        val channelId: String?,
        val isEpgVisible: Boolean,
    )
}
