package nz.co.valralor.vod.ui

/**
 * Two-state connectivity flag. The view model starts at Connected.
 */
sealed class ConnectionState {
    object Connected : ConnectionState()
    object Disconnected : ConnectionState()
}
