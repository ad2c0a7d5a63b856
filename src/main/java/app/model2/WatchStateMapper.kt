/*
 * Converts a WatchState into a TvWatchState, mapping its state enum to the codes 1, 2 and 3.
 * progress and durationRemaining stay null.
 */
package app.model2

import nz.co.minonia.common.model.WatchState

fun WatchState.toTvWatchState(): TvWatchState = run {
	TvWatchState(
			videoId,
			isComplete,
			currentPositionMs,
			when (state) {
				WatchState.State.NONE -> 1
				WatchState.State.PARTIALLY_WATCHED -> 2
				WatchState.State.FINISHED -> 3
			}
	)
}
