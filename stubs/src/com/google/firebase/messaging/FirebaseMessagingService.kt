/*
 * Stand-in for Firebase Cloud Messaging's service, a push service that is not rebuilt here: the
 * system starts the app's subclass for the MESSAGING_EVENT action; no message or token ever comes.
 */
package com.google.firebase.messaging

import android.app.Service
import android.content.Intent
import android.os.IBinder

abstract class FirebaseMessagingService : Service() {
    open fun onMessageReceived(remoteMessage: RemoteMessage) = Unit

    open fun onNewToken(token: String) = Unit

    override fun onBind(intent: Intent?): IBinder? = null
}
