/*
 * A Gson-mapped channel reference from show JSON. adName defaults to null when not supplied.
 */
package nz.co.minonia.common.model

import com.google.gson.annotations.SerializedName

data class ShowChannel(
    @SerializedName("displayName") val displayName: String?,
    @SerializedName("logo") val logo: String?,
    @SerializedName("tile") val tile: String,
    @SerializedName("slug") val slug: String?,
    @SerializedName("adName") val adName: String? = null
)
