package destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.navigation.NamedNavArgument
import scope.NavBackStackEntry

/**
 * One screen of the navigation graph: its route pattern, its arguments and its content.
 */
interface NavDestination<T> {
    val name: String
    val route: String
    val arguments: List<NamedNavArgument>

    fun configure()

    fun prepare()

    fun parseArguments(bundle: Bundle?): T

    @Composable
    fun NavBackStackEntry<T>.Content()
}
