/*
 * Navigation destination for the dashboard that takes no arguments. Its route and name are the
 * same fixed string, its setup hooks do nothing, and its content renders the imported
 * DashboardScreen composable with the entry's navigator.
 */
package app.screens

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.navigation.NamedNavArgument
import dashboard.DashboardScreen
import destinations.NavDestination
import destinations.NavRoute
import scope.NavBackStackEntry

object DashboardScreen : Screen<Unit>, NavDestination<Unit>, NavRoute {
    override val name: String = "dashboard_screen"
    override val route: String = "dashboard_screen"
    override val arguments: List<NamedNavArgument> = emptyList()

    override fun configure() {
    }

    override fun prepare() {
    }

    /**
     * There are no arguments, so any bundle, or none, is ignored.
     */
    override fun parseArguments(bundle: Bundle?) = Unit

    @Composable
    override fun NavBackStackEntry<Unit>.Content() {
        DashboardScreen(
            navigator = navigator,
        )
    }
}
