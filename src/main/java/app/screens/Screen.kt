/*
 * Marker interface for app screens that adds nothing to NavDestination.
 */
package app.screens

import destinations.NavDestination

interface Screen<T> : NavDestination<T>
