/*
 * Stand-in for Firebase Cloud Messaging's message (the push service is not rebuilt): who sent it.
 */
package com.google.firebase.messaging

class RemoteMessage(val from: String?)
