/*
 * Gson-mapped login start reply: two codes, a verification URI, and the expiry and poll interval
 * in seconds.
 */
package nz.co.valralor.vod.models

import com.google.gson.annotations.SerializedName

data class FBLoginResponse(
    @SerializedName("code") val code: String,
    @SerializedName("user_code") val userCode: String,
    @SerializedName("verification_uri") val verificationUri: String,
    @SerializedName("expires_in") val expiresInSeconds: Int,
    @SerializedName("interval") val pollIntervalSeconds: Int,
)
