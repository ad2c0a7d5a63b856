package nz.co.minonia.common.model.state

/**
 * The ad that plays in the current ad break.
 */
data class CurrentPlayingAd(
    val adId: String?,
    val clickthroughUrl: String?,
    val creativeId: String?,
    val durationMs: Long,
    val title: String?,
    val adSystem: String?,
)
