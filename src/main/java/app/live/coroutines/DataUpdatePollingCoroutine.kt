package app.live.coroutines

import kotlin.time.Duration.Companion.minutes
import kotlinx.coroutines.delay
import nz.co.valralor.vod.ui.live.LiveViewModel

/**
 * Background polling coroutine that reloads channel data every 60 seconds
 * if any channel has empty broadcast items.
 */
internal class DataUpdatePollingCoroutine(
    private val viewModel: LiveViewModel,
) {
    suspend operator fun invoke() {
        // The first check comes after 60 s, then once a minute until cancelled.
        delay(60_000)
        while (true) {
            viewModel.uiModel.value?.let { state ->
                if (state.channels?.any { channel -> channel.broadcastItemsState.value.isEmpty() } == true) {
                    viewModel.launchCoroutine(LoadDataCoroutine(viewModel))
                }
            }
            delay((1.minutes).inWholeMilliseconds)
        }
    }
}
