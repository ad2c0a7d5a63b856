/*
 * Gson-mapped status reply whose token, expiry and error fields may each be null.
 */
package nz.co.valralor.vod.models

import com.google.gson.annotations.SerializedName

data class FBLoginStatusResponse(
    @SerializedName("access_token") val accessToken: String?,
    @SerializedName("expires_in") val expiresInSeconds: Int?,
    @SerializedName("error") val error: FBError?,
)
