/*
 * Parcelable, Gson-mapped playback sources for one video: a Brightcove ID, an HLS URL and LSAI
 * data.
 */
package nz.co.minonia.common.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class VideoRenditions(
    @SerializedName("brightcoveId") val brightcoveId: String?,
    @SerializedName("hlsUrl") val hlsUrl: String?,
    @SerializedName("lsai") val lsai: LSAI?
) : Parcelable
