/*
 * Pairs an episode with its playback position, progress and remaining duration as a belt item.
 */
package tv.model

import app.model2.TvEpisode

data class TvEpisodeItem(
    override val uniqueBeltId: String,
    override val id: String,
    val sponsor: TvSponsor?,
    override val verticalPos: Int?,
    override val orientation: TileOrientation,
    override val beltName: String?,
    override val spotlight: TvSpotlight?,
    override val tile: TvTile?,
    val episode: TvEpisode,
    val currentPos: Long,
    val progress: Float,
    val durationRemaining: Long
) : TvItem() {
    /**
     * The destination is fixed at 2 for every episode item, whereas TvShowItem takes it from the
     * caller.
     */
    override val destination: Int = 2
}
