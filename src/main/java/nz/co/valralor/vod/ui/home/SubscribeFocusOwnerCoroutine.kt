package nz.co.valralor.vod.ui.home

import focus.FocusDispatcher
import logging.Logger

suspend fun TvHomeViewModel.subscribeFocusOwner(focusOwner: FocusDispatcher) {
    pageState.collect {
        // Null page states are skipped; focus is watched only once a page state exists.
        if (it == null) return@collect

        focusOwner.focusOwner.collect {
            if (it == null) {
                Logger.log(1, "HomeScreen", "onSubscribeFocusOwner found null focusId - requesting focus", null)

                // found an abnormal state where focus is lost, setting the content focus to default
                setFocus(HomeFocusTarget.ContentFocus)
            }
        }
    }
}
