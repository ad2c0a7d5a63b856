package nz.co.minonia.common.model

import com.google.gson.annotations.SerializedName

/**
 * Where a belt's items come from.
 */
enum class DataSource {
    @SerializedName("shows") SHOWS,
    @SerializedName("channels") CHANNELS,
    @SerializedName("placeholder") PLACEHOLDER
}
