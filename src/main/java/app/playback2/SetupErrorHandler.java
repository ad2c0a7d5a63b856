/*
 * Error consumer for the presenter's subscriptions that logs a message chosen by variant to
 * Crashlytics and records the error there.
 */
package app.playback2;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

public final class SetupErrorHandler implements io.reactivex.rxjava3.functions.Consumer<Object> {

    public final int variant;

    public SetupErrorHandler(int variant) {
        this.variant = variant;
    }

    @Override
    public void accept(Object o) {
        // The argument must be a Throwable, or this cast throws.
        Throwable throwable = (Throwable) o;
        switch (this.variant){
            case 0:
                FirebaseCrashlytics.getInstance().log("Error happening in setup for multi task tracking");
                FirebaseCrashlytics.getInstance().recordException(throwable);
                break;
            // Any variant other than 0 falls through to the case 1 branch.
            default:
            case 1:
                FirebaseCrashlytics.getInstance().log("Error happening in setup for up next tracking");
                FirebaseCrashlytics.getInstance().recordException(throwable);
                break;
        }

    }

}
