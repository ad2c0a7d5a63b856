/*
 * Holds the image references for a content item as nullable strings. Gson reads them from JSON
 * under the serialized keys, and Parcelize lets them pass between Android components as a
 * Parcelable.
 */
package nz.co.minonia.common.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * The null defaults help only Kotlin callers. The spotlight, landscapeTile, portraitTile,
 * videoTile and showSpotlight arguments must always be passed, even as null.
 */
@Parcelize
data class Images(
    @SerializedName("spotlight") val spotlight: String?,
    @SerializedName("landscapeTile") val landscapeTile: String?,
    @SerializedName("portraitTile") val portraitTile: String?,
    @SerializedName("dashboardHero") val dashboardHero: String? = null,
    @SerializedName("showHero") val showHero: String? = null,
    @SerializedName("showHeroSecondary") val showHeroSecondary: String? = null,
    @SerializedName("showTile") val showTile: String? = null,
    @SerializedName("squareHero") val squareHero: String? = null,
    @SerializedName("showImage") val showImage: String? = null,
    @SerializedName("videoTile") val videoTile: String?,
    @SerializedName("showSpotlight") val showSpotlight: String?
) : Parcelable
