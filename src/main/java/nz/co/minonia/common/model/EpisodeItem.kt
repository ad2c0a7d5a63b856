/*
 * Belt item wrapping an episode with its playback position and derived remaining time and
 * progress.
 */
package nz.co.minonia.common.model

data class EpisodeItem(
        override val id: String,
        val episode: Episode,
        val currentPos: Long,
        var verticalPos: Int? = 0
) : BeltItem() {

    // Episode items never carry a sponsor
    override val sponsor: Sponsor? = null

    /**
     * Subtracts the watchState position, not currentPos; a null watchState means nothing is
     * subtracted.
     */
    val durationRemaining: Long
        get() = episode.durationMills - (episode.watchState?.currentPositionMs ?: 0)

    val progress: Float
        get() = (currentPos / episode.duration).toFloat()

}
