package nz.co.valralor.vod.ui.home

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import tv.model.BeltType
import tv.model.TvChannelItem

/** Reloads the page every second while a channel of the live belt has no channel state yet. */
class LiveChannelUpdateLoop(
    private val viewModel: TvHomeViewModel,
) : suspend (CoroutineScope) -> Unit {
    /**
     * Runs until the surrounding coroutine is cancelled, which takes effect at the delay.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        while(true) {
            val current = viewModel.pageState.value
            val channels = current?.belts?.firstOrNull {
                it.presentationStyle == BeltType.WATCH_LIVE
            }

            // Items that are not channels also count, since the safe cast gives null; no page or
            // no live belt means no reload.
            if(channels?.items?.any { (it as? TvChannelItem)?.startDate == null } == true) {
                viewModel.launchJob(LoadDataCoroutine(viewModel, false, false))
            }

            delay(1000)
        }
    }
}
