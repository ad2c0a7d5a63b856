/*
 * Holds a show parsed by Gson from JSON and derives display and lookup values from its raw fields.
 * Raw strings for format and episode order become enums, genres become joined display strings, and
 * seasons plus extras become the list of seasons that have episodes. Lookups branch on isMovie:
 * programmes search the flat episodes and extras lists, while series go through their seasons. All
 * derived values are getters, so they are recomputed on every read.
 */
package nz.co.minonia.common.model

import com.google.gson.annotations.SerializedName

class Show(
        @SerializedName("showId") val id: String? = "",
        @SerializedName("name") var name: String? = "",
        @SerializedName("showAdName") val showAdName: String? = "",
        @SerializedName("showMessage") val showMessage: String? = "",
        @SerializedName("images") var images: Images? = null,
        @SerializedName("format") val _format: String?,
        @SerializedName("extId") val extId: String?,
        @SerializedName("genres") val genres: List<String> = listOf(),
        @SerializedName("synopsis") val synopsis: String?,
        @SerializedName("spotlightSynopsis") val spotlightSynopsis: String?,
        @SerializedName("website") val website: String?,
        @SerializedName("websiteLinkTitle") val websiteLinkTitle: String?,
        @SerializedName("episodeOrder") val _episodeOrder: String?,
        @SerializedName("easyWatch") val easyWatch: EasyWatch? = null,
        @SerializedName("seasons") val seasons: List<Season>?,
        @SerializedName("episodes") val episodes: List<Episode>?,
        @SerializedName("extras") val extras: List<Episode>?,
        @SerializedName("sponsor") val sponsor: Sponsor? = null,
        @SerializedName("channelId") val channelId: String? = "",
        @SerializedName("channel") val channel: ShowChannel? = null
) {

    /**
     * Only "newest-first", in any case, gives NewestFirst; null or any other value falls back to
     * OldestFirst.
     */
    val episodeOrder: EpisodeOrder
        get() = if (_episodeOrder.equals("newest-first", ignoreCase = true)) EpisodeOrder.NewestFirst else EpisodeOrder.OldestFirst

    val commaSepGenreList: String?
        get() {
            if (genres.isEmpty()) {
                return null
            }

            // Duplicates are removed before joining, so ["drama", "drama", "crime"] gives "drama,
            // crime".
            return genres.distinct().joinToString()
        }

    val dotSepGenreList: String?
        get() {
            if (genres.isEmpty()) {
                return null
            }

            // Each genre gets an upper-case first letter, so ["drama", "crime"] becomes "Drama,
            // Crime" and then, after the comma swap, "Drama  •  Crime".
            return genres.mapIndexed { _, value ->
                if (value.isNotEmpty())
                    value[0].uppercase() + value.substring(1) else value
            }.distinct()
                    .joinToString().replace(",", "  \u2022 ")
        }

    /**
     * Uses the same "P" test as isMovie, so Programme and isMovie always agree.
     */
    val format: ShowFormat
        get() = when {
            _format.equals("P", ignoreCase = true) -> ShowFormat.Programme
            else -> ShowFormat.Series
        }

    /**
     * Builds a new list on each read, keeping seasons with episodes in their original order.
     */
    val validSeasons: List<Season>
        get() {

            val vSeasons = mutableListOf<Season>()
            if (seasons != null) {
                for (season in seasons) {
                    if (season.episodes.isNullOrEmpty() == false) {
                        vSeasons.add(season)
                    }
                }
            }

            // Extras are shown as one synthetic season that is always appended last, whatever its
            // pos value.
            var extrasSeason: Season? = null
            if (extras.isNullOrEmpty() == false) {
                extrasSeason = Season(
                        _seasonId = "extras", _displayLabel = "Extras and more", _pos = 1, _episodeOrder = _episodeOrder
                        ?: "", _episodes = extras, _showId = id ?: ""
                )
            }

            if (extrasSeason != null) {
                vSeasons.add(extrasSeason)
            }

            return vSeasons
        }

    /**
     * Matches on videoId. Returns the first hit, or null when the id is null or nothing matches.
     */
    fun findEpisodeByVideoId(videoId: String?): Episode? {
        if (videoId == null) {
            return null
        }

        if (isMovie) {
            episodes?.let { eps ->
                eps.find { it.videoId == videoId }?.let { return it }
            }
            extras?.let { eps ->
                eps.find { it.videoId == videoId }?.let { return it }
            }
        } else {
            // Extras are searched only when seasons is non-null.
            seasons?.let { seasons ->
                seasons.forEach { season ->
                    season.getEpisodeOrNull(videoId)?.let { return it }
                }
                extras?.find { it.videoId == videoId }?.let { return it }
            }
        }

        return null
    }

    val isMovie: Boolean
        get() = _format.equals("P", ignoreCase = true)

    /**
     * A null seasonId selects the first season. When no season is found, the show-level episodes
     * are returned, or an empty list if those are null.
     */
    fun getEpisodesBy(seasonId: String?): List<Episode> {
        return findSeasonById(seasonId)?.episodes ?: episodes.orEmpty()
    }

    fun findSeasonById(seasonId: String?): Season? {
        val _seasons = seasons
        if (_seasons.isNullOrEmpty()) {
            return null
        }

        if (seasonId == null) {
            return _seasons[0]
        }

        // Season ids are matched case-insensitively, so "S1" finds "s1".
        _seasons.find { it.seasonId.equals(seasonId, ignoreCase = true) }?.let { return it }
        return null
    }

    /**
     * Extras are not counted. A series counts only if at least one season has episodes.
     */
    fun hasMedia(): Boolean {
        if (isMovie) {
            return episodes.isNullOrEmpty() == false
        }

        return seasons?.any { it.episodes.isNullOrEmpty() == false } ?: false
    }

    override fun toString(): String {
        return "Show(name=$name,id=$id)"
    }

    fun containsEpisode(episodeId: String): Boolean {
        if (isMovie) {
            // For a programme with non-null episodes, the answer comes from that list alone and
            // seasons are never checked.
            episodes?.let { eps ->
                return eps.find { it.videoId == episodeId } != null
            }
        }

        seasons?.let { ss ->
            if (ss.isEmpty() == false) {
                ss.forEach { s -> if (s.containsEpisode(episodeId)) return true }

            }
        }

        return false
    }

    /**
     * Maps each genre slug of the show to the display name of the matching Genre, in the show's
     * order. Slugs with no match are dropped, and a null list gives "".
     */
    fun createGenreString(genres: List<Genre>?): String {
        val list: MutableList<String> = mutableListOf()
        this.genres.forEach { id ->
            genres?.find { it.slug == id }?.displayName?.let {
                list.add(it)
            }
        }
        return list.joinToString().replace(",", "  \u2022 ")
    }
}
