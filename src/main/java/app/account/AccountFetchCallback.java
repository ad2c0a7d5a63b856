/*
 * Adapts an account fetch callback to an RxJava Single. The fetched user info is written into the
 * shared user session before the account is emitted, and SDK errors become LoginError.
 */
package app.account;

import com.gigya.android.sdk.GigyaCallback;
import com.gigya.android.sdk.network.GigyaError;

import ih.LoginError;
import io.reactivex.rxjava3.core.SingleEmitter;

import nz.co.valralor.vod.App;
import nz.co.valralor.vod.models.account.MWAccount;

public final class AccountFetchCallback extends GigyaCallback<MWAccount> {

    public final SingleEmitter<MWAccount> emitter;

    public AccountFetchCallback(SingleEmitter<MWAccount> emitter) {
        this.emitter = emitter;
    }

    @Override
    public void onError(GigyaError gigyaError) {
        gigyaError.getLocalizedMessage();
        SingleEmitter<MWAccount> current = emitter;
        // The error is only emitted while the subscriber is still attached; once it is disposed,
        // the failure is dropped.
        if (!emitter.isDisposed()) {
            LoginError loginError = new LoginError(gigyaError);
            current.onError(loginError);
        }
    }

    @Override
    public void onSuccess(MWAccount account) {
        App.instance.userSession.setUserInfo(account.getUserInfo());
        emitter.onSuccess(account);
    }
}
