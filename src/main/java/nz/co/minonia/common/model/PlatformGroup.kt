package nz.co.minonia.common.model

import com.google.gson.annotations.SerializedName

/**
 * The kind of device a home page is made for.
 */
enum class PlatformGroup {
    @SerializedName("tv") TV,
    @SerializedName("mobile") MOBILE
}
