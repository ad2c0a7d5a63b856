/*
 * On a successful logout, clears the session's user info and every preference in the app's
 * preference store, then returns the shared account state to Idle. A failed logout leaves session,
 * preferences and state untouched.
 */
package app.account;

import com.gigya.android.sdk.GigyaCallback;
import com.gigya.android.sdk.api.GigyaApiResponse;
import com.gigya.android.sdk.network.GigyaError;


import fh.AccountState;

import nz.co.valralor.vod.App;

public final class LogoutCallback extends GigyaCallback<GigyaApiResponse> {

    public final AccountManager viewModel;

    public LogoutCallback(AccountManager viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onError(GigyaError gigyaError) {
    }

    @Override
    public void onSuccess(GigyaApiResponse gigyaApiResponse) {
        App.instance.userSession.setUserInfo(null);
        App.instance.getPreferenceStore().prefs.edit().putBoolean("key_is_enable_push_notification", false).apply();
        App.instance.getPreferenceStore().prefs.edit().putBoolean("key_has_prompted_enable_push_notification", false).apply();
        App.instance.getPreferenceStore().prefs.edit().clear().apply();

        // Idle is published last, so observers of the state see the logged-out session and the
        // emptied preferences.
        viewModel.stateSubject.onNext(AccountState.Idle.INSTANCE);
    }
}
