/*
 * Cleanup handed back to a Compose DisposableEffect, which runs it when the effect leaves
 * composition or its keys change.
 */
package nz.co.valralor.vod.ui.home

import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

class HomeDisposableEffect(
    private val viewModel: TvHomeViewModel,
    private val lifecycleOwner: LifecycleOwner,
    private val observer: LifecycleEventObserver
) : DisposableEffectResult {
    override fun dispose() {
        viewModel.setFocus(HomeFocusTarget.ContentFocus)
        viewModel.profileJob?.cancel()
        // Clearing the reference after cancelling leaves no finished job held on the view model.
        viewModel.profileJob = null
        lifecycleOwner.lifecycle.removeObserver(observer)
    }
}
