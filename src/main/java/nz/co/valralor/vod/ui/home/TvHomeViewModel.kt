/*
 * Holds the TV home page state as flows: the page model with its belts and per-belt row scroll
 * states, the spotlight item, the focus target and a busy flag. Focusing a belt moves the current
 * belt and item, scrolls the page, replaces scroll states near that belt and feeds the spotlight.
 * Belt lists are built from raw belts plus continue-watching, watchlist and watch-state data, and
 * updateWatchlist patches them when the watchlist changes. On pause the spotlight, belt-reset and
 * resume jobs are cancelled, and on resume a resume action is launched; reloadHome restarts the
 * single data-load job.
 */
package nz.co.valralor.vod.ui.home

import adparams.AdParamsStatus
import androidx.compose.foundation.lazy.LazyListState
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.viewModelScope
import storage.CachedAdParams
import storage.CachedEpisodesHistory
import storage.CachedWatchStateHistory
import storage.CachedWatchlist
import com.valralor.android.tv.R
import app.config2.ConfigRepository
import kotlin.jvm.internal.j_2
import kotlin.math.roundToInt
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import logging.Logger
import app.model2.toTvWatchState
import nz.co.valralor.vod.App
import nz.co.valralor.vod.compose.components.UiState
import nz.co.minonia.common.model.Belt
import nz.co.minonia.common.model.BeltItem
import nz.co.minonia.common.model.PresentationStyle
import nz.co.minonia.common.model.WatchStateHistory
import nz.co.minonia.common.model.result.Result
import profile.ProfileApiRepository
import retrofit2.HttpException
import app.show.network.ShowRepository
import tv.model.BeltType
import tv.model.TileOrientation
import tv.model.TvBelt
import tv.model.TvCallToActionItem
import tv.model.TvChannelItem
import tv.model.TvEpisodeItem
import tv.model.TvItem
import tv.model.TvShowItem
import tv.model.mergeSelection
import tv.model.toBeltModel
import tv.model.toOrientation
import tv.model.toTiles
import util.replaceAt
import app.dashboard.actions.BaseTvViewModel

private const val TAG = "HomeScreen"

class TvHomeViewModel(
    val showApiRepository: ShowRepository,
    val profileApiRepository: ProfileApiRepository,
    val configApiRepository: ConfigRepository,
    val cachedWatchlist: CachedWatchlist,
    val cachedWatchStateHistory: CachedWatchStateHistory,
    val cachedEpisodesHistory: CachedEpisodesHistory,
    val cachedAdParams: CachedAdParams,
    dependencies: j_2,
) : BaseTvViewModel(dependencies), DefaultLifecycleObserver {
    /**
     * Stays null until a page model is set; onEnter, onBeltFocused and updateWatchlist all check
     * for that.
     */
    val pageState = MutableStateFlow<HomeUiState?>(null)
    val spotlightState = MutableStateFlow<TvItem?>(null)

    val focusState = MutableStateFlow<HomeFocusTarget?>(HomeFocusTarget.ContentFocus)

    var _refreshPending = false
    var _spotlightJob: Job? = null
    var _beltResetJob: Job? = null
    var _dataLoadJob: Job? = null
    var _resumeJob: Job? = null
    var _refreshJob: Job? = null
    /**
     * Raw belt data that updateWatchlist rebuilds from when it cannot patch the watchlist belt in
     * place.
     */
    var _pendingWatchlist: RawHomeData? = null
    var _firstLoad: Boolean = true
    var focusJob: Job? = null
    var profileJob: Job? = null

    val tracker = App.getInstance().tracker()
    val busyState = MutableStateFlow(false)

    /**
     * Cancels and clears the spotlight, belt-reset and resume jobs, then sets the loading state to
     * idle; the data-load and refresh jobs are left running.
     */
    override fun onPause(owner: LifecycleOwner) {
        Logger.log(1, TAG, "Lifecycle onPause called", null)
        _spotlightJob?.cancel()
        _spotlightJob = null
        _beltResetJob?.cancel()
        _beltResetJob = null
        _resumeJob?.cancel()
        _resumeJob = null

        setLoadingState(UiState.Idle)
    }

    override fun onResume(owner: LifecycleOwner) {
        Logger.log(1, TAG, "Lifecycle onResume called", null)
        tracker.trackResume()
        setFlag(false)

        // Kept so that onPause can cancel it.
        _resumeJob = launchJob(OnResumeAction(this))
    }

    /**
     * Returns null when there is no page model yet, otherwise Unit after storing the focused belt
     * and item and updating the spotlight.
     */
    fun onBeltFocused(beltPosition: Int, tvItem: TvItem, isFocused: Boolean): Unit? {
        val model = pageState.value ?: return null
        var listState: List<LazyListState>? = model.beltListStates

        // A focused belt's row is scrolled back to its first item.
        if (isFocused) {
            viewModelScope.launch {
                resetBeltScroll(listState, beltPosition)
            }
        }

        val currentBeltPosition = model.currentBeltPos
        val beltsList = model.belts

        // Page scrolling and scroll-state swaps happen only when focus moves to a different belt.
        if (beltPosition != currentBeltPosition) {
            viewModelScope.launch {
                scrollToBelt(model, beltPosition, this@TvHomeViewModel, tvItem)
                // The scroll takes the focus from the item; it goes back to the item, in the belt
                // brought into view.
                setFocus(HomeFocusTarget.DownTile)
            }

            // Belts two away from the focused one get fresh scroll states, so their rows start at
            // the first item when reached again; for example, focusing belt 3 replaces the states
            // at 1 and 5.
            if (beltPosition > 1) {
                listState = replaceAt((beltPosition - 2).coerceAtLeast(0), LazyListState(), listState)
            }

            // The upper index is capped at the belt count, or at 0 when there are no belts.
            listState = replaceAt((beltPosition + 2).coerceAtMost(beltsList?.size ?: 0), LazyListState(), listState)
        }

        val currentBelt = beltsList?.get(beltPosition)
        // Uses the belt's own copy of the item with the same id when there is one, falling back to
        // the passed item.
        val currentItem =
            if (currentBelt == null)
                tvItem
            else
                currentBelt.items?.firstOrNull { currentItem -> currentItem.itemId == tvItem.itemId } ?: tvItem


        // A null state list keeps the model's existing states.
        pageState.value = model.copy(beltListStates = listState ?: model.beltListStates, currentBeltPos = beltPosition, currentItem = currentItem)

        updateSpotlight(currentItem)
        return Unit
    }

    /**
     * Only landscape items become the spotlight; a landscape call-to-action keeps the current one
     * and anything else clears it. When a spotlight is already shown, the change runs in a
     * launched job that cancels any pending spotlight job first; when none is shown, the new item
     * is set at once.
     */
    fun updateSpotlight(item: TvItem?) {

        val newSpotlightItem =
            if (item?.orientation == TileOrientation.LANDSCAPE) {
                if (item is TvCallToActionItem) {
                    spotlightState.value
                } else
                    item
            } else {
                null
            }

        // Nothing happens when the spotlight would not change.
        if (newSpotlightItem != spotlightState.value) {
            if (spotlightState.value != null) {
                launchJob {
                    _spotlightJob?.cancel()
                    _spotlightJob = null
                    if (newSpotlightItem != null) {
                        _spotlightJob = viewModelScope.launch(block = SpotlightUpdateAction(this@TvHomeViewModel, newSpotlightItem))
                    } else {
                        spotlightState.value = null
                    }
                }
            } else {
                spotlightState.value = newSpotlightItem
            }
        }
    }

    /**
     * Reports the current item with its belt position and belt, with labels looked up from the
     * row's string resource; it returns early when there are no belts or no belt at the current
     * position, and items of other types are not reported.
     */
    fun trackSelection(model: HomeUiState, row: ItemSelect) {
        val currentBelts = model.belts ?: return
        val currentBeltPos = model.currentBeltPos
        val currentBelt = currentBelts[currentBeltPos] ?: return
        val currentItem = model.currentItem
        val belt = currentBelt.belt

        when (currentItem) {
            is TvShowItem -> tracker.trackShowSelected(currentBeltPos, currentItem.showName ?: "", belt, getStringResource(row.labelRes))
            is TvChannelItem -> tracker.trackChannelSelected(getStringResource(R.string.home_page_name), currentBeltPos, currentItem.liveTv.displayName ?: "", belt, getStringResource(row.labelRes))
            is TvEpisodeItem -> tracker.trackEpisodeSelected(currentBeltPos, currentItem.episode.videoId, belt)
            else -> {}
        }
    }

    fun setFocus(target: HomeFocusTarget?) {
        focusState.value = target
    }

    /**
     * Entering with no page model yet sets the loading state to error.
     */
    override fun onEnter() {
        if (pageState.value == null) {
            setLoadingState(UiState.Error)
        }
    }

    override fun onExit() {
        setLoadingState(UiState.Success)
    }

    /**
     * Records the error on AdParamsStatus when its HTTP response text mentions "ad-params", then
     * shows the error dialog, whose retry reloads with loading and result.
     */
    override fun onError(error: Result.Error) {
        Logger.log(1, TAG, "Error collecting result: $error", null)

        // A cause that is not an HttpException, or a missing response, counts as false.
        val backupUrlInUse = (error.cause as? HttpException)?.response()?.toString()?.contains("ad-params") ?: false
        if (backupUrlInUse) {
            AdParamsStatus.error = error
        }
        showErrorDialog(error) { reloadHome(true, true) }
    }

    /**
     * Scroll offset for a belt: the item's share of the screen plus a part of the belt height,
     * chosen by the belt orientation's position in [TileOrientation].
     */
    fun computeItemOffset(
        beltOrientation: TileOrientation?,
        itemOrientation: TileOrientation?,
        lgDpi: Int,
        mdDpi: Int,
    ): Int {
        // Item offset is the item's vertical offset times lgDpi, truncated; for example 0.5 × 200
        // gives 100.
        val itemOffset = if (itemOrientation != null) (itemOrientation.verticalOffset * lgDpi).toInt() else 0
        // A null belt orientation gives 0 even when the item offset is not zero. Ordinal 1 gives
        // the item offset alone, ordinal 2 adds 70% of mdDpi, and the rest add 80%; with mdDpi 300
        // and item offset 100, ordinal 2 gives 210 + 100 = 310.
        return when (beltOrientation?.ordinal) {
            null -> 0
            1 -> itemOffset
            2 -> (mdDpi * 0.7).roundToInt() + itemOffset
            else -> (mdDpi * 0.8).roundToInt() + itemOffset
        }
    }

    /** Takes the page back to its first belt; the scroll-to-top observer does the rest. */
    fun onReturnToTopClicked() {
        setFlag(true)
    }

    fun reloadHome(withLoading: Boolean, withResult: Boolean) {
        Logger.log(1, TAG, "Stop data loading job", null)
        // Any running load is cancelled before the next one starts.
        _dataLoadJob?.cancel()
        _dataLoadJob = null
        _dataLoadJob = launchJob { loadData(withLoading, withResult) }
    }

    /**
     * A non-null isSpotlight sets the watchlist flag on the spotlight when it is a show. With
     * items and an existing watchlist belt, only that belt is swapped; otherwise all belts are
     * rebuilt from the pending raw data, which drops the watchlist belt when the list is empty or
     * adds it when the belt was absent.
     */
    fun updateWatchlist(watchlistItems: List<BeltItem>?, isSpotlight: Boolean?) {
        val model = pageState.value ?: return

        if (isSpotlight != null) {
            val spotlight = spotlightState.value as? TvShowItem
            if (spotlight != null) {
                spotlightState.value = spotlight.copy(isInWatchlist = isSpotlight)
            }
        }

        val belts = model.belts
        val watchlistBelt = belts?.firstOrNull { it.presentationStyle == BeltType.WATCHLIST }
        val watchlistBelts = if (!watchlistItems.isNullOrEmpty() && watchlistBelt != null) {
            // Only the watchlist belt changes, so its items are swapped in place
            val newWatchlistBelt = TvBelt.withItems(
                watchlistBelt,
                watchlistItems.toTiles(
                    beltTitle = watchlistBelt.title,
                    index = watchlistBelt.verticalPos,
                    orientation = watchlistBelt.orientation,
                    presentationStyle = watchlistBelt.presentationStyle,
                    inWatchlist = true,
                )
            )
            val updatedBelts = belts?.map { if (it.presentationStyle == BeltType.WATCHLIST) newWatchlistBelt else it }
            updatedBelts.mergeSelection(updatedBelts?.firstOrNull { it.presentationStyle == BeltType.WATCHLIST }?.items)
        } else {
            val rawData = _pendingWatchlist
            buildBelts(rawData?.belts, rawData?.continueWatchingItems, watchlistItems, rawData?.watchStateHistory)
        }

        var listState: List<LazyListState>? = model.beltListStates
        // When the belt count changes, every belt gets a fresh scroll state except the current
        // position, which keeps its old one; for example, going from 6 to 5 belts with belt 2
        // current gives five new states with index 2 replaced by the old state.
        if (model.belts?.size != watchlistBelts?.size) {
            val newStates = MutableList(watchlistBelts?.size ?: 0) { LazyListState() }
            val currentBeltPos = model.currentBeltPos
            listState = replaceAt(currentBeltPos, model.beltListStates[currentBeltPos], newStates)
        }
        // If the page model has become null by now, it stays null.
        pageState.update { it?.copy(belts = watchlistBelts, beltListStates = listState ?: it.beltListStates) }
    }

    /**
     * Drops belts that have no items and no placeholder. Continue-watching and watchlist belts
     * receive the passed items, or are removed when those are empty. Each remaining belt is
     * converted with its index and the orientation of the belt before it; then the hero belt's
     * shows get their watch states.
     */
    fun buildBelts(
        rawBelts: List<Belt>?,
        continueWatching: List<BeltItem>?,
        watchlistItems: List<BeltItem>?,
        watchStateHistory: WatchStateHistory?,
    ): List<TvBelt>? {
        var belts: List<TvBelt>? = rawBelts?.let { allBelts ->
            var visibleBelts = allBelts.filter { it.items.isNotEmpty() || it.placeholderType != null }

            val continueWatchingBelt = allBelts.firstOrNull { it.presentationStyle == PresentationStyle.CONTINUE_WATCHING }
            if (continueWatchingBelt != null) {
                if (continueWatching.isNullOrEmpty()) {
                    visibleBelts = visibleBelts - continueWatchingBelt
                } else {
                    // Sets the items on the raw belt object itself, so the caller's Belt changes
                    // too.
                    continueWatchingBelt.items = continueWatching
                }
            }

            val watchlistBelt = allBelts.firstOrNull { it.presentationStyle == PresentationStyle.WATCHLIST }
            if (watchlistBelt != null) {
                if (watchlistItems.isNullOrEmpty()) {
                    visibleBelts = visibleBelts - watchlistBelt
                } else {
                    watchlistBelt.items = watchlistItems
                }
            }

            // The first belt has no predecessor, so index 0 passes its own orientation.
            visibleBelts.mapIndexed { index, belt ->
                belt.toBeltModel(index, visibleBelts[(index - 1).coerceAtLeast(0)].toOrientation())
            }
        }

        if (belts != null && belts.isNotEmpty()) {
            val heroBelt: TvBelt = belts[0]
            val updatedItems = heroBelt.items.map { item ->
                if (item is TvShowItem) {
                    // A show with a watch state in the history gets a copy with that state; any
                    // other item stays as it was.
                    watchStateHistory?.getWatchStateByShow(item.id, item.easyWatch)
                        ?.let { item.copy(watchState = it.toTvWatchState()) } ?: item
                } else {
                    item
                }
            }
            belts = replaceAt(0, TvBelt.withItems(heroBelt, ArrayList(updatedItems)), belts)
        }

        // An empty result becomes null, so it is treated like having no belt data.
        if (belts?.isEmpty() == true) belts = null

        val belt = belts?.firstOrNull { it.presentationStyle == BeltType.WATCHLIST }

        return belts.mergeSelection(belt?.items)
    }

    /**
     * Only pause and resume act; the other lifecycle callbacks are empty.
     */
    override fun onCreate(owner: LifecycleOwner) {}

    override fun onDestroy(owner: LifecycleOwner) {}

    override fun onStart(owner: LifecycleOwner) {}

    override fun onStop(owner: LifecycleOwner) {}
}
