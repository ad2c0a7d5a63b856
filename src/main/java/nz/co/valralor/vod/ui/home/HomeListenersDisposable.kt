package nz.co.valralor.vod.ui.home

import focus.FocusOwner
import l0.DisposableEffectResult

class HomeListenersDisposable(
        private val viewModel: FocusOwner,
        private val firstListener: FocusOwner.FocusId,
        private val secondListener: FocusOwner.FocusId
) : DisposableEffectResult {
    /**
     * Unregisters both focus listeners when the effect leaves composition.
     */
    override fun dispose() {
        listOf(firstListener, secondListener).forEach { viewModel.unregister(it) }
    }
}
