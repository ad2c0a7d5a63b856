/*
 * Wraps a destination for the navigation LiveData.
 */
package app.navigation

data class NavigationEvent(val destination: NavDestination)
