package nz.co.minonia.common.model

import com.google.gson.annotations.SerializedName

/**
 * A belt's settings for each kind of device.
 */
data class PlatformGroupConfig(
    @SerializedName("tv") val tv: GroupConfig?,
    @SerializedName("mobile") val mobile: GroupConfig?,
) {
    data class GroupConfig(@SerializedName("maxBeltSize") val maxBeltSize: Int?)

    /** The most items a belt shows on [group], or null for no limit. */
    fun maxBeltSizeFor(group: PlatformGroup): Int? = when (group) {
        PlatformGroup.TV -> tv
        PlatformGroup.MOBILE -> mobile
    }?.maxBeltSize
}
