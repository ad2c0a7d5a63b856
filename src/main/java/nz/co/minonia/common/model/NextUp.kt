package nz.co.minonia.common.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * The video to play after a finished one.
 */
@Parcelize
data class NextUp(
    @SerializedName("videoId") val videoId: String?,
    @SerializedName("seasonId") val seasonId: String?,
    @SerializedName("brightcoveId") val brightcoveId: String?,
    @SerializedName("videoTitle") val videoTitle: String?,
    @SerializedName("vodClassification") val vodClassification: String?,
    @SerializedName("classificationWarnings") val classificationWarnings: String?,
) : Parcelable
