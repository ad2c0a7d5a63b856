package app.model2

/**
 * progress and durationRemaining default to null, so callers may omit them.
 */
data class TvWatchState(
		val videoId: String?,
		val isComplete: Boolean?,
		val currentPositionMs: Long,
		// 1 = none, 2 = partially watched, 3 = finished
		val state: Int,
		val progress: Float? = null,
		val durationRemaining: Long? = null
) {
	companion object {
		/** The state of a video that was left part way through. */
		const val RESUME = 2
	}
}
