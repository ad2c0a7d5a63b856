package app.navigation

import nz.co.minonia.common.model.Broadcast

/**
 * Closed set of navigation targets; PendingLoginForVideoOrLive holds the blocked Video, or null
 * when the blocked target was a broadcast.
 */
sealed class NavDestination {
    object Splash: NavDestination()
    object Login: NavDestination()
    object Account: NavDestination()
    object Search: NavDestination()
    object Settings: NavDestination()

    //Attachment details for destinations pending user login
    data class PendingLoginForVideoOrLive(val attachment: Video?): NavDestination()

    data class PlayBroadcast(val broadcast: Broadcast): NavDestination()
    data class Video(val id: String? = null): NavDestination()
    object Help: NavDestination()

    object Guide: NavDestination()
    object Kids: NavDestination()
}
