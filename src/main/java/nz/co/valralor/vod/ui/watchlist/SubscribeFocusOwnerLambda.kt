/*
 * Watches pageState and, for each non-null state, calls setFocused(true) whenever the focus
 * dispatcher reports no focus owner.
 */
package nz.co.valralor.vod.ui.watchlist

import focus.FocusDispatcher

// once the page has a state, mark it focused whenever nothing owns focus
suspend fun WatchlistViewModel.onSubscribeFocusOwner(focusDispatcher: FocusDispatcher) {
    pageState
        .collect(
            collector = { state ->
                if (state != null) {
                    // This inner collect holds up the outer collector, so later pageState values
                    // are only handled once the focusOwner flow completes.
                    focusDispatcher
                        .focusOwner
                        .collect(
                            collector = {
                                if (it == null) {
                                    this.setFocused(
                                        focused = true,
                                    )
                                }
                            },
                        )
                }
            },
        )
}
