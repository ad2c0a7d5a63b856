/*
 * Defaults: no route and not inclusive.
 */
package app.navigation

import destinations.StringNavRoute

data class PopTo(
    val route: StringNavRoute? = null,
    val inclusive: Boolean = false
): NavCommand
