package navigation

import androidx.navigation.NavController
import destinations.NavRoute

/**
 * Moves between the screens of the navigation graph.
 */
class EpisodeNavigator(private val navController: NavController) {

    fun navigate(route: NavRoute) {
        navController.navigate(route.route)
    }

    fun popBack() {
        navController.popBackStack()
    }

    /** Goes back to the start screen. */
    fun popTo() {
        navController.popBackStack(navController.graph.startDestinationId, false)
    }

    /** Drops the current screen, so that the next navigation takes its place. */
    fun clearCurrent() {
        navController.popBackStack()
    }
}
