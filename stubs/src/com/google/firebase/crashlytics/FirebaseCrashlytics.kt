/*
 * Stand-in for Firebase Crashlytics, a crash-reporting service that is not rebuilt here: it keeps
 * what the app reports in the device log and in memory, and sends nothing.
 */
package com.google.firebase.crashlytics

import android.util.Log

class FirebaseCrashlytics private constructor() {
    /** What was reported since the process started, oldest first. */
    val reports = mutableListOf<String>()

    fun log(message: String) {
        reports += message
        Log.i(TAG, message)
    }

    fun recordException(throwable: Throwable) {
        reports += throwable.toString()
        Log.w(TAG, throwable)
    }

    fun setCustomKey(key: String, value: String) {
        reports += "$key=$value"
    }

    fun sendUnsentReports() {}

    companion object {
        private const val TAG = "Crashlytics"
        private val instance = FirebaseCrashlytics()

        @JvmStatic
        fun getInstance(): FirebaseCrashlytics = instance
    }
}
