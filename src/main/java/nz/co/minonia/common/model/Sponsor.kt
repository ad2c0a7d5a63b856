/*
 * Holds a sponsor message, plus an optional logo and spotlight overlay text, which Gson maps from
 * JSON.
 */
package nz.co.minonia.common.model

import com.google.gson.annotations.SerializedName

data class Sponsor(@SerializedName(value = "message") val message: String?,
                   @SerializedName(value = "logo") val logo: String? = null,
                   @SerializedName("spotlightOverlayCTA") val spotlightOverlayCTA: String? = null
)
