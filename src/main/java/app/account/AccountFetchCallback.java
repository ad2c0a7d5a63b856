package app.account;

import com.gigya.android.sdk.GigyaCallback;
import com.gigya.android.sdk.network.GigyaError;

import ce.Emitter;
import ih.LoginError;
import qe.Single;

import nz.co.valralor.vod.App;
import nz.co.valralor.vod.models.account.MWAccount;

public final class AccountFetchCallback extends GigyaCallback<MWAccount> {

    public final Emitter emitter;

    public AccountFetchCallback(Single.SingleEmitter emitter) {
        this.emitter = emitter;
    }

    @Override
    public void onError(GigyaError gigyaError) {
        gigyaError.getLocalizedMessage();
        Emitter current = emitter;
        // The error is delivered only while the emitter is not disposed.
        if (!((Single.SingleEmitter) emitter).isDisposed()) {
            LoginError loginError = new LoginError(gigyaError);
            ((Single.SingleEmitter) current).onError(loginError);
        }
    }

    @Override
    public void onSuccess(MWAccount account) {
        // Session user info is updated before the account is emitted, so subscribers see it
        // already set.
        App.instance.userSession.setUserInfo(account.getUserInfo());
        ((Single.SingleEmitter) emitter).onSuccess(account);
    }
}
