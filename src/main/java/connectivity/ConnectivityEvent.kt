package connectivity

/**
 * A change of the device's network connection.
 */
sealed class ConnectivityEvent {
    object Available : ConnectivityEvent()
    object Lost : ConnectivityEvent()
}
