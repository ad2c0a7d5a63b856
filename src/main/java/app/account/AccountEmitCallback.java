/*
 * Bridges an asynchronous account callback into an RxJava Single. On success it stores the
 * account's user info on the app-wide user session, then emits the account. A failure is wrapped
 * in LoginError and emitted as the error.
 */
package app.account;

import com.gigya.android.sdk.GigyaCallback;
import com.gigya.android.sdk.network.GigyaError;

import ih.LoginError;
import io.reactivex.rxjava3.core.SingleEmitter;

import nz.co.valralor.vod.App;
import nz.co.valralor.vod.models.account.MWAccount;

public final class AccountEmitCallback extends GigyaCallback<MWAccount> {

    public final SingleEmitter<MWAccount> emitter;

    public AccountEmitCallback(SingleEmitter<MWAccount> emitter) {
        this.emitter = emitter;
    }

    @Override
    public void onError(GigyaError gigyaError) {
        LoginError loginError = new LoginError(gigyaError);
        emitter.onError(loginError);
    }

    @Override
    public void onSuccess(MWAccount account) {
        // The session is updated before emitting, so subscribers already see the new user info.
        App.instance.userSession.setUserInfo(account.getUserInfo());
        emitter.onSuccess(account);
    }
}
