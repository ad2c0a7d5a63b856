/*
 * Turns a login callback into an RxJava Single of the logged-in account. On success it updates the
 * shared user session, and it maps failures to LoginError.
 */
package app.account;

import com.gigya.android.sdk.GigyaLoginCallback;
import com.gigya.android.sdk.network.GigyaError;

import ih.LoginError;
import io.reactivex.rxjava3.core.SingleEmitter;

import nz.co.valralor.vod.App;
import nz.co.valralor.vod.models.account.MWAccount;

public final class AccountLoginCallback extends GigyaLoginCallback<MWAccount> {

    public final SingleEmitter<MWAccount> callback;

    public AccountLoginCallback(SingleEmitter<MWAccount> callback) {
        this.callback = callback;
    }

    @Override
    public void onError(GigyaError gigyaError) {
        LoginError loginError = new LoginError(gigyaError);
        // tryOnError returns false instead of raising when the subscriber has already disposed or
        // the Single has terminated.
        callback.tryOnError(loginError);
    }

    @Override
    public void onSuccess(MWAccount account) {
        // A null success result is treated as a failed login, and nothing is written to the
        // session.
        if (account != null)
        {
            App.instance.userSession.setUserInfo(account.getUserInfo());
            callback.onSuccess(account);
        }
        else
        {
            callback.onError(new LoginError());
        }
    }
}
