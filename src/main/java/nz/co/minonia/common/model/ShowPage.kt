package nz.co.minonia.common.model

import com.google.gson.annotations.SerializedName

/**
 * The Gson wrapper for a response whose show sits under a "show" key.
 */
class ShowPage(
        @SerializedName("show") val show: Show
)
