/*
 * Builds the show page state for a view model. It fetches the show, the all-shows list and, when a
 * user session exists, the watch history and the show's watchlist membership, and writes each
 * result into the passed-in flows through asMutable. It then combines those flows into a
 * ShowUiState and collects it into loadState. load keeps suspending for as long as the combined
 * flows keep emitting.
 */
package show

import util.asMutable
import app.support.LifecycleStateHistory
import app.config.UserSession
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.update
import nz.co.valralor.vod.App
import nz.co.valralor.vod.ui.show.ShowViewModel
import nz.co.minonia.common.model.AllShows
import nz.co.minonia.common.model.Show
import nz.co.minonia.common.model.ShowFormat
import nz.co.minonia.common.model.WatchState
import nz.co.minonia.common.model.WatchStateHistory

/**
 * loggedIn ends up holding whether showId is on the watchlist; it is set to false only when there
 * is no user session.
 */
class ShowPageInfoLoader(
    private val viewModel: ShowViewModel,
    private val showId: String,
    private val watchStateHistory: StateFlow<WatchStateHistory?>,
    private val loggedIn: StateFlow<Boolean>,
    private val showState: StateFlow<Show?>,
    private val allShowsState: StateFlow<AllShows?>,
    private val forceRefresh: Boolean
) {
    suspend fun load() = with(viewModel) {
        // Wait a moment before reloading when a state is already present
        if (loadState.value != null) delay(2000)
        // Fetch show info
        collectSafely(showApiRepository.getShow(this@ShowPageInfoLoader.showId)) {
            showState.asMutable().value = it
        }
        // Check login state
        if (UserSession.userInfo == null) {
            watchStateHistory.asMutable().value = null
            loggedIn.asMutable().value = false
        } else {
            // Only a non-null history is saved to the cache, but a null result still clears the
            // flow.
            collectSafely(profileApiRepository.getWatchStateHistory()) {
                if (it != null) {
                    viewModel.cachedWatchStateHistory.store.save(it)
                }
                watchStateHistory.asMutable().value = it
            }
            // The watchlist is fetched from the network only when consumeResumeTransition returns
            // true. Otherwise the cached copy is used, and a missing copy counts as not on the
            // watchlist.
            if (LifecycleStateHistory.consumeResumeTransition()) {
                collectSafely(showApiRepository.getWatchlist()) {
                    if (it != null) {
                        viewModel.cachedWatchlist.store.save(it)
                    }
                    // A null list or no matching id gives false.
                    loggedIn.asMutable().value = it?.find { it?.id == this@ShowPageInfoLoader.showId } != null
                }
            } else {
                // Use locally stored copy
                loggedIn.asMutable().value = viewModel.cachedWatchlist.store.get()?.find { it?.id == this@ShowPageInfoLoader.showId } != null
            }
        }
        // Fetch all shows list
        collectSafely(showApiRepository.getAllShows()) {
            allShowsState.asMutable().value = it
        }
        // Build playStateFlow from show and watchStateHistory
        val playStateFlow = combine(showState, watchStateHistory) { show, watchStateHistory ->
            App.getInstance().tracker().openShow(show, null)
            // A null show looks up the id "".
            val watchState = watchStateHistory?.getWatchStateByShow(show?.id ?: "", show?.easyWatch)
            // Programme shows count top-level episodes and one season. Other formats flatten all
            // season episode lists and skip null ones, so lists of 3, 4 and null give 7.
            val totalEpisodeCount =  if (show?.format == ShowFormat.Programme) {
                show.episodes?.size ?: 0
            } else {
                show?.seasons?.map { it.episodes }?.filterNotNull()?.flatten()?.size ?: 0
            }
            val seasonCount = if (show?.format == ShowFormat.Programme) 1 else show?.seasons?.size ?: 0
            val extrasCount = show?.extras?.size ?: 0
            // For example, 7 episodes in 2 seasons with no extras gives 2, and a single episode
            // gives 1. Any extras alongside episodes give 5. With no episodes, 1 extra gives 4 and
            // several give 3.
            val itemCount = when {
                totalEpisodeCount > 0 && seasonCount > 0 -> {
                    if (extrasCount > 0) 5 else if (totalEpisodeCount != 1) 2 else 1
                }
                extrasCount > 0 -> {
                    if (extrasCount == 1) 4 else 3
                }
                else -> 1
            }
            // genres and isInWatchlist are placeholders that the later combines fill in.
            ShowUiState(
                forceRefresh,
                showId = this@ShowPageInfoLoader.showId,
                genres = null,
                playState = if (watchState?.state == WatchState.State.PARTIALLY_WATCHED) 2 else 1,
                showType = if (show?.isMovie == true) 2 else 1,
                watchState = watchState,
                show = show,
                isInWatchlist = false,
                showMoreEpisodesBtn = itemCount
            )
        }
        val allStateFlow = combine(playStateFlow, loggedIn) { state, loggedIn ->
            state.copy(isInWatchlist = loggedIn)
        }
        // A null allShows passes null genres to createGenreString.
        combine(allStateFlow, allShowsState) { state, allShows ->
            state.copy(genres = state.show?.createGenreString(allShows?.genres))
        }.collect { newValue ->
            loadState.update {
                // Once a state exists, only playState, watchState and isInWatchlist are
                // refreshed. Show, genres, showMoreEpisodesBtn and isVisible keep their first
                // values.
                it?.copy(
                    playState = newValue.playState,
                    watchState = newValue.watchState,
                    isInWatchlist = newValue.isInWatchlist
                ) ?: newValue
            }
        }
    }
}
