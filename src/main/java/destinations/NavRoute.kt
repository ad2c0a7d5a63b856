package destinations

/**
 * A route to navigate to.
 */
interface NavRoute {
    val route: String
}

/** A route given as its full text. */
data class StringNavRoute(override val route: String) : NavRoute
