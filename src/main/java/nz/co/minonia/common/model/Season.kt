/*
 * Holds one season as Gson reads it, with every field nullable. The getters turn a missing id or
 * label into an empty string.
 */
package nz.co.minonia.common.model

import com.google.gson.annotations.SerializedName

/**
 * One season of a show with its episodes.
 */
class Season(
    @SerializedName("seasonId") private val _seasonId: String?,
    @SerializedName("displayLabel") private val _displayLabel: String?,
    @SerializedName("pos") private val _pos: Int?,
    @SerializedName("episodeOrder") private val _episodeOrder: String?,
    @SerializedName("episodes") private val _episodes: List<Episode>?,
    @SerializedName("showId") private val _showId: String?,
) {
    val seasonId: String get() = _seasonId ?: ""

    val name: String get() = _displayLabel ?: ""

    val episodes: List<Episode>? get() = _episodes

    /**
     * Returns the first episode whose videoId equals the argument, or null. A season with no
     * episode list also gives null.
     */
    fun getEpisodeOrNull(videoId: String?): Episode? = _episodes?.find { it.videoId == videoId }

    fun containsEpisode(videoId: String): Boolean = getEpisodeOrNull(videoId) != null
}
