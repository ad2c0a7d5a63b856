package nz.co.valralor.vod.ui.home

import kotlinx.coroutines.flow.Flow
import nz.co.minonia.common.model.Show
import nz.co.minonia.common.model.result.Result

/**
 * Hands the watchlist that a watchlist change answers with to [block]; a failed change is reported
 * as an error of the home page.
 */
suspend fun TvHomeViewModel.collectWatchlistUpdate(
    flow: Flow<Result<List<Show>>>,
    block: suspend (List<Show>?) -> Unit,
) {
    flow.collect { result ->
        when (result) {
            is Result.Success -> block(result.data)
            is Result.Error -> onError(result)
            Result.Loading -> {}
        }
    }
}
