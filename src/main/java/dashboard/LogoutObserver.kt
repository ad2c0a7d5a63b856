package dashboard

import com.google.firebase.crashlytics.FirebaseCrashlytics

import io.reactivex.rxjava3.observers.DisposableCompletableObserver

/**
 * Observer of the logout request; reports failures during logout from Gigya to Crashlytics.
 */
class LogoutObserver: DisposableCompletableObserver() {
    override fun onComplete() {}

    /**
     * Failures are only logged to Crashlytics; nothing is rethrown or shown.
     */
    override fun onError(e: Throwable) {
        val crashlytics = FirebaseCrashlytics.getInstance()
        crashlytics.log("Error happening during logout from Gigya")
        crashlytics.recordException(e)
    }
}
