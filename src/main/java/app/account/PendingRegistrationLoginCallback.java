/*
 * Handles a login that may stop at the pending-registration step, reporting the outcome through a
 * Completable while pushing account and state updates to the owning AccountManager's subjects.
 * Here a pending-registration error is not a failure: the partial account is rebuilt from the
 * error payload and published as LoggedIn, and the Completable completes. Other errors reset the
 * state to Idle and fail the Completable, except account-already-exists, which changes neither.
 * Cancellation errors the account subject and resets the state.
 */
package app.account;

import com.gigya.android.sdk.GigyaLoginCallback;
import com.gigya.android.sdk.account.models.Profile;
import com.gigya.android.sdk.network.GigyaError;

import fh.AccountState;
import ih.BaseError;
import ih.ErrorCode;
import ih.LoginError;
import io.reactivex.rxjava3.core.CompletableEmitter;

import nz.co.valralor.vod.App;
import nz.co.valralor.vod.models.account.MWAccount;

import org.json.JSONException;
import org.json.JSONObject;

public final class PendingRegistrationLoginCallback extends GigyaLoginCallback<MWAccount> {

    public final AccountManager owner;

    public final CompletableEmitter listener;

    public PendingRegistrationLoginCallback(AccountManager owner, CompletableEmitter listener) {
        this.owner = owner;
        this.listener = listener;
    }

    @Override
    public void onError(GigyaError gigyaError) {
        BaseError loginError = new LoginError(gigyaError);
        if (loginError.code == ErrorCode.GIGYA_PENDING_REGISTRATION) {
            try {
                // The error's data is parsed as JSON. Its accountInfo string is read twice, once
                // as the account and once as its Profile, and regToken is copied onto the account.
                JSONObject jsonObject = new JSONObject(gigyaError.getData());
                MWAccount pendingAccount = owner.gson.fromJson(jsonObject.getString("accountInfo"), MWAccount.class);
                pendingAccount.setProfile(owner.gson.fromJson(jsonObject.getString("accountInfo"), Profile.class));
                pendingAccount.setRegToken(jsonObject.getString("regToken"));
                owner.accountSubject.onNext(pendingAccount);
                owner.stateSubject.onNext(new AccountState.LoggedIn(pendingAccount));
                listener.onComplete();
            } catch (JSONException e) {
                e.printStackTrace();
                owner.stateSubject.onNext(AccountState.Idle.INSTANCE);
                listener.tryOnError(e);
            }
        } else if (loginError.code != ErrorCode.GIGYA_ACCOUNT_ALREADY_EXISTS) {
            owner.stateSubject.onNext(AccountState.Idle.INSTANCE);
            listener.tryOnError(loginError);
        }
    }

    @Override
    public void onOperationCanceled() {
        if (owner.accountSubject != null) {
            owner.accountSubject.onError(new LoginError(GigyaError.cancelledOperation()));
        }
        owner.stateSubject.onNext(AccountState.Idle.INSTANCE);
        super.onOperationCanceled();
    }

    @Override
    public void onSuccess(MWAccount account) {
        App.instance.userSession.setUserInfo(account.getUserInfo());
        // Complete
        listener.onComplete();
    }

}
