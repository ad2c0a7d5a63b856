package nz.co.valralor.vod.ui

/**
 * Connectivity and sign-in state. The view model starts at Connected.
 */
sealed class ConnectionState {
    object Connected : ConnectionState()
    object Disconnected : ConnectionState()
    object LoggedIn : ConnectionState()
    object LoggedOut : ConnectionState()
}
