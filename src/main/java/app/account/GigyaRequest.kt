/*
 * Wraps one call to the sign-in client's send as a Single source. Each subscription sends the
 * request once, and the callback then completes the Single.
 */
package app.account

import com.gigya.android.sdk.GigyaCallback
import com.gigya.android.sdk.api.GigyaApiResponse
import com.gigya.android.sdk.network.GigyaError
import ih.LoginError
import io.reactivex.rxjava3.core.SingleEmitter
import io.reactivex.rxjava3.core.SingleOnSubscribe
import nz.co.valralor.vod.App

/** A request of the sign-in service's API with its parameters: its answer, or its error. */
class GigyaRequest(val api: String, val params: Map<String, Any?>) : SingleOnSubscribe<GigyaApiResponse> {
    override fun subscribe(emitter: SingleEmitter<GigyaApiResponse>) {
        App.instance.gigyaClient.send(api, params, object : GigyaCallback<GigyaApiResponse>() {
            override fun onSuccess(result: GigyaApiResponse) = emitter.onSuccess(result)

            // Sign-in service errors reach subscribers wrapped in LoginError, so downstream
            // handlers see that type instead of GigyaError.
            override fun onError(error: GigyaError) = emitter.onError(LoginError(error))
        })
    }
}
