package analytics

/**
 * The episode the player plays, for the reports that name it.
 */
object PlaybackInfo {
    var videoId: String? = null
    var showId: String? = null
}
