/*
 * Polls the view model's UI model once a second and compares a snapshot from the previous tick
 * with the current state. If the channel is the same but the program's item id differs, it reports
 * the old broadcast as completed and the new one as started to BrazeManager and the tracker. A
 * changed channel calls onSessionExpired instead.
 */
package app.live.coroutines

import app.live.items.LiveBroadcastItem
import braze.BrazeManager
import kotlinx.coroutines.delay
import nz.co.valralor.vod.ui.live.LiveViewModel

/**
 * Coroutine that periodically detects channel/broadcast changes and fires analytics.
 */
internal class AnalyticsTrackingCoroutine(
    private val viewModel: LiveViewModel,
) {
    suspend operator fun invoke() {
        var previousBroadcast: LiveBroadcastItem? = viewModel.uiModel.value?.currentProgram
        var currChannel = viewModel.uiModel.value?.currentChannelId
        var currMovie = viewModel.uiModel.value?.currentProgram?.itemId

        delay(1000)
        while (true) {
            // Nothing is compared while the snapshot lacks a channel or item id, but the snapshot
            // is still refreshed below.
            if (currChannel != null && currMovie != null) {
                viewModel.uiModel.value?.let { viewModel1State ->
                    if (currChannel == viewModel1State.currentChannelId) {
                        // A current program that is now null also counts as a change: completion
                        // is reported but nothing is started.
                        if (currMovie != viewModel1State.currentProgram?.itemId) {
                            previousBroadcast?.let { previous ->
                                BrazeManager.onStreamCompleted(null, previous.broadcast)
                            }

                            viewModel.tracker.setFullscreen(true)
                            viewModel1State.currentProgram?.let { pgm2 ->
                                pgm2.broadcast?.let {
                                    BrazeManager.onStreamStarted(null, it)
                                    viewModel.tracker.onBroadcastChanged(it, null)
                                    viewModel.tracker.onSignOut()
                                }
                            }
                        }
                    } else {
                        viewModel.tracker.onSessionExpired()
                    }
                }
            }

            // The snapshot is refreshed on every tick, so a program switch is reported once rather
            // than on every later tick.
            previousBroadcast = viewModel.uiModel.value?.currentProgram
            currChannel = viewModel.uiModel.value?.currentChannelId
            currMovie = viewModel.uiModel.value?.currentProgram?.itemId
            delay(1000)
        }
    }
}
