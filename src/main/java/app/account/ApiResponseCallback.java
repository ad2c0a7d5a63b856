/*
 * Forwards a raw API response unchanged to a raw-typed RxJava SingleEmitter and wraps any SDK
 * error in LoginError before emitting it. Unlike the account callbacks, it touches no session
 * state.
 */
package app.account;

import com.gigya.android.sdk.GigyaCallback;
import com.gigya.android.sdk.api.GigyaApiResponse;
import com.gigya.android.sdk.network.GigyaError;

import ih.LoginError;
import io.reactivex.rxjava3.core.SingleEmitter;

public final class ApiResponseCallback extends GigyaCallback<GigyaApiResponse> {

    public final SingleEmitter emitter;

    public ApiResponseCallback(SingleEmitter emitter) {
        this.emitter = emitter;
    }

    @Override
    public void onError(GigyaError gigyaError) {
        LoginError loginError = new LoginError(gigyaError);
        ((SingleEmitter) emitter).onError(loginError);
    }

    @Override
    public void onSuccess(GigyaApiResponse gigyaApiResponse) {
        ((SingleEmitter) emitter).onSuccess(gigyaApiResponse);
    }
}
