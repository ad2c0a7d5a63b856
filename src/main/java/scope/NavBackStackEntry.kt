package scope

import navigation.EpisodeNavigator

/**
 * What a destination's content sees of its entry: its parsed arguments and the navigator.
 */
class NavBackStackEntry<T>(
    val arguments: T,
    val navigator: EpisodeNavigator,
)
