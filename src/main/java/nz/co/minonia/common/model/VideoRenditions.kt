package nz.co.minonia.common.model

import com.google.gson.annotations.SerializedName

/**
 * Any of the ids, the HLS URL or lsai may be absent.
 */
data class VideoRenditions(
    @SerializedName("brightcoveId") val brightcoveId: String?,
    @SerializedName("hlsUrl") val hlsUrl: String?,
    @SerializedName("lsai") val lsai: LSAI?
)
