/*
 * On each busy emission, passes the first item of belt 0, if any, to onBeltFocused, then resets
 * focus to the default tile.
 */
package nz.co.valralor.vod.ui.home

suspend fun TvHomeViewModel.observeScrollToTop() {
    mainViewModel.isBusy.collect { isBusyVal ->
        if (isBusyVal) {
            pageState.value?.belts?.getOrNull(0)?.items?.getOrNull(0)
                ?.let { onBeltFocused(0, it, true) }
            setFlag(false)
            setFocus(HomeFocusTarget.DefaultTile)
        }
    }
}
