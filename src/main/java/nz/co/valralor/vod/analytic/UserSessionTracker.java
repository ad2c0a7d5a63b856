/*
 * Decides whether the app is in the foreground by watching activity lifecycle callbacks. Resume
 * publishes the resumed activity into a behavior subject, and pause publishes absent, but only if
 * the paused activity is still the recorded one. The constructor's switchMap starts a one-second
 * main-thread timer whenever absent is published and drops it when an activity arrives, so the
 * flag turns to backgrounded only after a full second with no resumed activity.
 */
package nz.co.valralor.vod.analytic;

import android.annotation.SuppressLint;
import android.app.Activity;

import com.google.common.base.Optional;

import common.android.core.ActivityLifecycleAdapter;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.subjects.BehaviorSubject;

import java.util.concurrent.TimeUnit;

@SuppressLint("CheckResult")
public class UserSessionTracker
        extends ActivityLifecycleAdapter {

    /**
     * Starts absent, so the timer also runs once right after construction.
     */
    private final BehaviorSubject<Optional<Activity>> activeActivity = BehaviorSubject.createDefault(Optional.<Activity>absent());


    /**
     * Starts true so the first resume counts as a move to the foreground.
     */
    private boolean isAppBackgrounded = true;

    public UserSessionTracker() {
        // The app counts as backgrounded once no activity has been active for a second.
        activeActivity
                .switchMap(activity -> {
                    if (!activity.isPresent()) {
                        // switchMap disposes this timer when the next value arrives, so a resume
                        // within the second cancels the background transition.
                        return Observable.timer(1, TimeUnit.SECONDS, AndroidSchedulers.mainThread());
                    }
                    return Observable.empty();
                })
                .subscribe(l -> onAppBackgrounded());
    }

    private void onAppForegrounded() {
        isAppBackgrounded = false;
    }

    private void onAppBackgrounded() {
        isAppBackgrounded = true;
    }

    @Override
    public void onActivityPaused(Activity activity) {
        super.onActivityPaused(activity);

        // Clears only when the paused activity is the recorded one, so a pause arriving after
        // another activity has already resumed leaves it in place.
        if (activeActivity.getValue().orNull() == activity) {
            activeActivity.onNext(Optional.absent());
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // Read before publishing so the check reflects the state from before this resume.
        final boolean wasAppBackgrounded = isAppBackgrounded;

        activeActivity.onNext(Optional.of(activity));
        super.onActivityResumed(activity);

        if (wasAppBackgrounded) {
            onAppForegrounded();
        }
    }
}
