/*
 * Flattens a navigation graph, keeps only the NavItem entries and groups them by destination, with
 * keys in the order each destination first appears.
 */
package navigation.actions

import animation.AnimationUtils
import destinations.NavGraph
import items.NavItem

class NavGraphGrouper(
    engineType: Int,
    navGraph: NavGraph,
) {
    val groupsByKey: LinkedHashMap<Any, List<NavItem>> = linkedMapOf<Any, List<NavItem>>()

    init {
        val flattened =
            AnimationUtils.flatten(navGraph)

        // The grouping is computed and stored
        groupsByKey.putAll(flattened.filterIsInstance<NavItem>()
            .groupBy { it.destination })
    }
}
