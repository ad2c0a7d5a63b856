/*
 * Holds TvLive's playback data: a brightcoveId, an HLS URL and lsai.
 */
package tv.model

data class TvVideoRenditions(
    val brightcoveId: String?,
    val hlsUrl: String?,
    val lsai: TvLsai?
)
