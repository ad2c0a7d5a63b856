package nz.co.valralor.vod.ui.home

import app.ads.Log2
import focus.FocusOwner

suspend fun TvHomeViewModel.subscribeFocusOwner(focusOwner: FocusOwner) {
    _pageState.collect {
        // Null page states are skipped; focus is watched only once a page state exists.
        if (it == null) return@collect

        focusOwner.focusOwner.collect {
            if (it == null) {
                Log2.log(1, "HomeScreen", "onSubscribeFocusOwner found null focusId - requesting focus", null)

                // found an abnormal state where focus is lost, setting the content focus to default
                setFocus(HomeFocusTarget.ContentFocus)
            }
        }
    }
}
