/*
 * Receives Firebase Cloud Messaging callbacks for incoming messages and token refreshes, passes
 * each to the base service and reads only the sender.
 */
package nz.co.valralor.vod.service

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

class FirebaseService : FirebaseMessagingService() {
    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        super.onMessageReceived(remoteMessage)

        val from = remoteMessage.from
    }

    override fun onNewToken(newToken: String) {
        super.onNewToken(newToken)
    }
}
