/*
 * Lists five kinds of broadcast, from live and next through scheduled.
 */
package app.live.coroutines

enum class BroadcastType {
    LIVE_BROADCAST,
    NEXT_BROADCAST,
    LATER_BROADCAST,
    OTHER_BROADCAST,
    SCHEDULED_BROADCAST
}
