package app.account;

import com.gigya.android.sdk.GigyaCallback;
import com.gigya.android.sdk.api.GigyaApiResponse;
import com.gigya.android.sdk.network.GigyaError;

import ce.Emitter;
import ih.LoginError;
import qe.Single;

/**
 * Adapts a raw Gigya API call to a Single. The response passes through unchanged, and errors
 * become LoginError.
 */
public final class ApiResponseCallback extends GigyaCallback<GigyaApiResponse> {

    public final Emitter emitter;

    public ApiResponseCallback(Single.SingleEmitter emitter) {
        this.emitter = emitter;
    }

    @Override
    public void onError(GigyaError gigyaError) {
        LoginError loginError = new LoginError(gigyaError);
        ((Single.SingleEmitter) emitter).onError(loginError);
    }

    @Override
    public void onSuccess(GigyaApiResponse gigyaApiResponse) {
        ((Single.SingleEmitter) emitter).onSuccess(gigyaApiResponse);
    }
}
