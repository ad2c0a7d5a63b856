/*
 * When popCurrent is set, the current entry is cleared before navigating.
 */
package app.navigation

import destinations.NavRoute

data class NavigateTo(
    val to: NavRoute,
    val popCurrent: Boolean = false
): NavCommand
