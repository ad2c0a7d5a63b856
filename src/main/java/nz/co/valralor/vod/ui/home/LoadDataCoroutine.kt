package nz.co.valralor.vod.ui.home

import androidx.tv.foundation.lazy.list.TvLazyListState
import app.config.UserSession
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first
import nz.co.minonia.common.model.AllShows
import nz.co.minonia.common.model.EpisodeItem
import nz.co.minonia.common.model.WatchStateHistory
import tv.model.toShowItems

/**
 * Loads the home page when run: see [loadData].
 */
class LoadDataCoroutine(
    private val viewModel: TvHomeViewModel,
    private val withLoading: Boolean,
    private val withResult: Boolean,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.loadData(withLoading, withResult)
    }
}

/**
 * Loads the homepage's belts and, for a signed-in user, the watchlist and the episodes to continue
 * watching, then builds the page. [withLoading] shows the loading display while it runs and
 * [withResult] reports the outcome to it once the app-params are in. A failed homepage request
 * leaves the page as it was.
 */
suspend fun TvHomeViewModel.loadData(withLoading: Boolean, withResult: Boolean) {
    if (withLoading) onEnter()
    val page = collectResult(showApiRepository.getHomepageTv()) ?: return
    val signedIn = UserSession.userInfo != null

    val watchlist = if (signedIn) collectResult(showApiRepository.getWatchlist()) else null
    watchlist?.let { cachedWatchlist.store.save(it) }
    val history = if (signedIn) collectResult(profileApiRepository.getWatchStateHistory()) else null
    history?.let { cachedWatchStateHistory.store.save(it) }
    val continueWatching = history?.let { continueWatchingItems(it, collectResult(showApiRepository.getAllShows())) }
    continueWatching?.let { cachedEpisodesHistory.store.save(it) }
    val adParams = collectResult(configApiRepository.getAdParams())
    adParams?.let { cachedAdParams.store.save(it) }

    val raw = RawHomeData(page.belts, history, continueWatching, watchlist.toShowItems(), adParams != null)
    _pendingWatchlist = raw
    val belts = buildBelts(raw.belts, raw.continueWatchingItems, raw.watchlistItems, raw.watchStateHistory)
    val current = pageState.value
    val firstItem = belts?.firstOrNull()?.items?.firstOrNull()
    pageState.value = HomeUiState(
        belts = belts,
        listState = current?.listState ?: TvLazyListState(),
        beltListStates = belts?.map { TvLazyListState() } ?: emptyList(),
        currentBeltPos = 0,
        currentItem = firstItem,
    )
    if (current == null) updateSpotlight(firstItem)
    if (withResult) {
        // The start's loading ends once the app-params are in, so their update check sees it.
        mainViewModel.appParams.first { it != null }
        onExit()
    }
}

/** The unfinished episode of each show in [history], newest state last, with its position. */
private fun continueWatchingItems(history: WatchStateHistory, allShows: AllShows?): List<EpisodeItem> =
    history.showHistory.orEmpty().mapNotNull { (showId, states) ->
        val state = states.lastOrNull { it.isComplete == false } ?: return@mapNotNull null
        val show = allShows?.shows?.firstOrNull { it.id == showId } ?: return@mapNotNull null
        val episode = show.findEpisodeByVideoId(state.videoId) ?: return@mapNotNull null
        episode.setWatchState(state)
        EpisodeItem(id = episode.videoId, episode = episode, currentPos = state.currentPositionMs)
    }
