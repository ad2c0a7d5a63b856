package connectivity

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import io.reactivex.rxjava3.subjects.PublishSubject

/**
 * Reports network changes as [events] once started, and remembers the last loss of the network
 * until it comes back.
 */
class ConnectivityMonitor(private val context: Context) {
    val events: PublishSubject<ConnectivityEvent> = PublishSubject.create()

    /** The loss of network that has not been followed by a new connection, if any. */
    @Volatile
    var disconnection: ConnectivityEvent.Lost? = null

    private var started = false

    fun start() {
        if (started) return
        started = true
        val manager = context.getSystemService(ConnectivityManager::class.java) ?: return
        if (manager.activeNetwork == null) disconnection = ConnectivityEvent.Lost
        manager.registerDefaultNetworkCallback(object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) {
                disconnection = null
                events.onNext(ConnectivityEvent.Available)
            }

            override fun onLost(network: Network) {
                disconnection = ConnectivityEvent.Lost
                events.onNext(ConnectivityEvent.Lost)
            }
        })
    }
}
