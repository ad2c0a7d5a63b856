/*
 * Lifecycle observer that, on each ON_START of its owner, asks the view model to restart its focus
 * listener with the given dispatcher.
 */
package nz.co.valralor.vod.ui.watchlist

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import focus.FocusDispatcher

class WatchlistScreenObserver(
    private val focusDispatcher: FocusDispatcher,
    private val viewModel: WatchlistViewModel
) : LifecycleEventObserver {

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        // Every other lifecycle event is ignored.
        if (event == Lifecycle.Event.ON_START)
            viewModel.addFocusListener(focusDispatcher)
    }
}
