/*
 * Waits 300 ms, then makes the given item the home view model's spotlight state, as a suspend
 * function taking a coroutine scope.
 */
package nz.co.valralor.vod.ui.home

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.update
import tv.model.TvItem

class SpotlightUpdateAction(
    private val viewModel: TvHomeViewModel,
    private val channel: TvItem,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        delay(300)

        viewModel.spotlightState.update { channel }
    }
}
