/*
 * Composable cleanup result that unregisters both item-state listeners from the FocusDispatcher
 * when the effect leaves composition.
 */
package nz.co.valralor.vod.ui.home

import androidx.compose.runtime.DisposableEffectResult
import focus.FocusDispatcher

class HomeListenersDisposable(
        private val viewModel: FocusDispatcher,
        private val firstListener: FocusDispatcher.ItemState,
        private val secondListener: FocusDispatcher.ItemState
) : DisposableEffectResult {
    override fun dispose() {
        listOf(firstListener, secondListener).forEach { viewModel.removeTarget(it) }
    }
}
