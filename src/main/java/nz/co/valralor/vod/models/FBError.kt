/*
 * Gson-mapped error with a subcode and an optional user-facing title and message.
 */
package nz.co.valralor.vod.models

import com.google.gson.annotations.SerializedName

data class FBError(
    @SerializedName("error_subcode") val subCode: Int,
    @SerializedName("error_user_msg") val userMessage: String?,
    @SerializedName("error_user_title") val userTitle: String?
)
