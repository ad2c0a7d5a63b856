package nz.co.minonia.common.model

import com.google.gson.annotations.SerializedName

/**
 * The video that a show's play button starts. With [overrideHistory] it is played even when the
 * user has watched the show before.
 */
class EasyWatch(
    videoId: String?,
    brightcoveId: String?,
    videoTitle: String?,
    seasonId: String?,
    vodClassification: String?,
    classificationWarnings: String?,
    @SerializedName("overrideHistory") val overrideHistory: Boolean?,
) : WatchState(videoId, brightcoveId, videoTitle, 0, false, seasonId, vodClassification, classificationWarnings)
