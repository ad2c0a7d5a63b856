/*
 * Cleanup returned from the watchlist screen's DisposableEffect: on dispose it cancels and clears
 * the view model's focusJob, then unregisters the lifecycle observer from its owner.
 */
package nz.co.valralor.vod.ui.watchlist

import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner

internal class ObserverDisposable(
    private val viewModel: WatchlistViewModel,
    private val lifecycleOwner: LifecycleOwner,
    private val observer: LifecycleObserver,
) : DisposableEffectResult {
    override fun dispose() {
        viewModel.focusJob?.cancel()
        viewModel.focusJob = null
        lifecycleOwner.lifecycle.removeObserver(observer)
    }
}
