/*
 * Builds the home screen: a spotlight area for the currently spotlighted item (image, details and
 * action buttons) layered over a vertical list of content belts. HomeScreen collects page,
 * spotlight and focus state from TvHomeViewModel and turns button and tile clicks into tracking,
 * player starts, live-screen navigation or watchlist changes. BeltList masks its top edge with a
 * gradient and registers each belt's focus callbacks. SpotlightButtons keeps two focus targets in
 * the FocusDispatcher, and ContentDetails picks a details layout by item kind. Focus moves are
 * driven by the view model's focus state through a LaunchedEffect that asks the dispatcher for a
 * target id.
 */
package nz.co.valralor.vod.ui.home

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.tv.foundation.PivotOffsets
import androidx.tv.foundation.lazy.list.TvLazyColumn
import androidx.tv.foundation.lazy.list.TvLazyListState
import androidx.tv.foundation.lazy.list.itemsIndexed
import com.valralor.android.tv.R
import focus.FocusDispatcher
import focus.dispatchedFocus
import theme.Dimens
import java.util.Date
import tv.model.TvAdItem
import tv.model.TvBelt
import tv.model.TvBroadcast
import tv.model.TvCallToAction
import tv.model.TvChannelItem
import tv.model.TvEpisodeItem
import tv.model.TvItem
import tv.model.TvShowItem
import nz.co.valralor.vod.compose.components.Belt
import nz.co.valralor.vod.compose.components.DetailsSection
import nz.co.valralor.vod.compose.components.ProgressSection
import nz.co.valralor.vod.compose.components.PaddedTitle
import nz.co.valralor.vod.compose.components.SpotlightBtn
import nz.co.valralor.vod.compose.components.formatTimeRemaining
import nz.co.valralor.vod.compose.components.progressLabel
import show.ShowAction
import app.model2.TvWatchState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.LifecycleOwner
import effects.ProcessNavigation
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.job
import logging.Logger
import app.navigation.MainNavigation
import app.navigation.NavigateTo
import nz.co.valralor.vod.ui.ConnectionState
import tv.model.TileOrientation
import tv.model.TvItemDestination
import app.screens.ShowScreen
import util.findMainActivity

@Composable
fun HomeScreen(
    lifecycleOwner: LifecycleOwner = LocalLifecycleOwner.current,
    viewModel: TvHomeViewModel = hiltViewModel(findMainActivity()),
    navigateToCategoryPage: (categorySlug: String?) -> Unit,
    focusDispatcher: FocusDispatcher,
) {
    MainNavigation(viewModel)

    val pageState: State<HomeUiState?> = viewModel.pageState.collectAsState()
    val spotlightState = viewModel.spotlightState.collectAsState()
    val focus = viewModel.focusState.collectAsState()
    val context = LocalContext.current

    // remember has no key, so this height is computed once from the first value of maxHeight; for
    // example 1000 becomes 550, which BeltList uses as the masked gradient height.
    val maxHeight = remember { viewModel.mainViewModel.maxHeight.value * 0.55f }
    val imageSize = Dimens.topInset

    Box(modifier = Modifier.fillMaxSize()) {
        // Drawn first inside the Box, so the spotlight image sits beneath the details column and
        // the belt list.
        ContentItemBelt(spotlightState.value)

        // Drawn over the belt list, so the list's first belt doesn't cover the spotlight's buttons.
        Column(modifier = Modifier.zIndex(1f)) {
            // Padding and height scale with screenWidthDp relative to 1920; for example, at 960 dp
            // wide the height is 618 * 960 / 1920 = 309 dp and the bottom padding is 40 dp.
            ContentDetails(
                item = spotlightState.value,
                modifier = Modifier
                    .padding(
                        top = (LocalConfiguration.current.screenWidthDp * imageSize / 1920f).dp,
                        bottom = (LocalConfiguration.current.screenWidthDp * 80 / 1920f).dp,
                    )
                    .height((LocalConfiguration.current.screenWidthDp * 618 / 1920f).dp),
            )
            // A null spotlight compares as null == 0, which is false, so buttons only appear when
            // an item is present and at vertical position 0.
            if (spotlightState.value?.verticalPos == 0)
                SpotlightButtons(
                    focusDispatcher = focusDispatcher,
                    item = spotlightState.value,
                    onEasyWatchClicked = {
                        val item = viewModel.spotlightState.value
                        if (item is TvShowItem) {
                            // Missing show name or video id are sent as empty strings rather than
                            // skipping the tracking call.
                            viewModel.tracker.trackSpotlightPlay(item.showName ?: "", item.easyWatch?.videoId ?: "")
                            viewModel.busyState.update { true }
                            viewModel._firstLoad = true
                            // A resume point from the watch state wins; the easy-watch video id is
                            // used only when the watch state has none.
                            viewModel.startVideoPlayer(context, item.id, item.watchState?.videoId ?: item.easyWatch?.videoId)
                        }
                    },
                    onWatchLiveClicked = {
                        val item = viewModel.spotlightState.value
                        if (item is TvChannelItem) {
                            viewModel.tracker.trackSpotlightLive(
                                viewModel.getStringResource(R.string.home_page_name),
                                item.liveTv.channelId
                            )
                            // The false flag here differs from the true passed for belt tiles
                            // opened through TvItemDestination.LIVE.
                            viewModel.navigateToLiveScreen(context, item.itemId, false)
                        }
                    },
                    onWatchlistClicked = {
                        if (viewModel.uiState.value == ConnectionState.Disconnected) {
                            viewModel.showRenderedDialog(context)
                        } else {
                            val item = viewModel.spotlightState.value
                            if (item is TvShowItem) {
                                viewModel.launchJob {
                                    // Passes the item's current watchlist flag with its id, read
                                    // from the spotlight state at click time rather than from the
                                    // composed item.
                                    viewModel.changeWatchlistState(item.isInWatchlist, item.id)
                                }
                            }
                        }
                    },
                )
        }

        // The belt list is only composed once page state exists; before that only the spotlight
        // layer is shown.
        pageState.value?.let {
            // True only when a spotlight item exists and its orientation is LANDSCAPE; this flag
            // sets whether BeltList draws its top mask.
            var landscapeCarousel = false
            spotlightState.value?.let { spotlightItem ->
                landscapeCarousel = spotlightItem.orientation === TileOrientation.LANDSCAPE
            }
            BeltList(
                focusDispatcher = focusDispatcher,
                spotlightScale = maxHeight,
                spotlightHasFocus = landscapeCarousel,
                listState = it.listState,
                beltListStates = it.beltListStates,
                belts = it.belts,
                onBeltFocused = { beltPos, item ->
                    item?.let { viewModel.onBeltFocused(beltPos, it, false) }
                },
                onBeltItemClicked = { tvItem ->
                    viewModel.pageState.value?.let { itemState ->
                        when (tvItem.destination) {
                            // Each branch tracks the selection before acting; a null itemId yields
                            // a route built from an empty string.
                            TvItemDestination.SHOW -> {
                                viewModel.trackSelection(itemState, ItemSelect.BELT_TILE)
                                viewModel.launchAction(
                                    NavigateTo(
                                        ShowScreen.createRoute(
                                            tvItem.itemId ?: ""
                                        )
                                    )
                                )
                            }

                            TvItemDestination.LIVE -> {
                                viewModel.trackSelection(itemState, ItemSelect.BELT_TILE_LIVE_NOW)
                                viewModel.navigateToLiveScreen(context, tvItem.itemId, true)
                            }

                            // An EPISODE destination on an item that is not a TvEpisodeItem does
                            // nothing; the busy state is raised before the player starts.
                            TvItemDestination.EPISODE -> {
                                if (tvItem is TvEpisodeItem) {
                                    viewModel.busyState.update { true }
                                    viewModel.trackSelection(itemState, ItemSelect.BELT_TILE_EPISODE)
                                    viewModel._firstLoad = true
                                    viewModel.startVideoPlayer(context, tvItem.episode.showId, tvItem.episode.videoId)
                                }
                            }
                        }
                    }
                },
                onCtaBtnClicked = { cta ->
                    navigateToCategoryPage.invoke(cta.genreSlug.firstOrNull())
                },
                onReturnToTopClicked = viewModel::onReturnToTopClicked,
                modifier = Modifier.padding(top = (imageSize * LocalConfiguration.current.screenWidthDp / 1920f).dp),
                beltModifier = Modifier
            )
        }
    }

    // Keyed on the lifecycle owner, so a new owner gets a new observer; the value returned by
    // HomeDisposableEffect is this effect's dispose result.
    DisposableEffect(key1 = lifecycleOwner) {
        val observer = HomeScreenObserver(
            viewModel = viewModel,
            focusDispatcher = focusDispatcher,
        )
        lifecycleOwner.lifecycle.addObserver(observer)
        HomeDisposableEffect(viewModel, lifecycleOwner, observer)
    }
    // Relaunched each time the focus target changes.
    LaunchedEffect(focus.value, block = {
        // The focus request is made once the effect's coroutine has completed
        coroutineContext.job.invokeOnCompletion {
            try {
                Logger.log(1, "HomeScreen", "Focus request on ${focus.value}", null)
                val target = when (focus.value) {
                    // Targets are focus ids: a belt tile's uniqueBeltId, the first item of the
                    // current belt, the spotlight item's id, or fixed ids also registered by
                    // SpotlightButtons and the navigation.
                    HomeFocusTarget.DownTile -> pageState.value?.currentItem?.uniqueBeltId
                    HomeFocusTarget.NavFocus -> "nav-home"
                    HomeFocusTarget.SpotlightFocus -> "primarySpotlightBtn"
                    HomeFocusTarget.DefaultTile -> pageState.value?.currentBelt?.items?.firstOrNull()?.uniqueBeltId
                    HomeFocusTarget.ContentFocus -> spotlightState.value?.uniqueBeltId
                    null -> null
                }
                focusDispatcher.requestFocus(target)
                // Clears the request after asking the dispatcher, so the same target can be
                // requested again later.
                viewModel.setFocus(null)
            } catch (e: Throwable) {
                Logger.log(1, "HomeScreen", "Focus request failed: " + e, null)
            }
        }
    })
    ProcessNavigation(viewModel, lifecycleOwner)
}

/**
 * Vertical list of belts with a leading spacer for the spotlight and a back-to-top entry after the
 * last belt. It scrolls only through focus movement and listState, and fades its top edge when
 * spotlightHasFocus is true.
 */
@Composable
fun BeltList(
    focusDispatcher: FocusDispatcher,
    spotlightScale: Float,
    spotlightHasFocus: Boolean,
    listState: TvLazyListState,
    beltListStates: List<TvLazyListState>,
    belts: List<TvBelt>?,
    onBeltFocused: (Int, TvItem?) -> Unit,
    onBeltItemClicked: (TvItem) -> Unit,
    onCtaBtnClicked: (TvCallToAction) -> Unit,
    modifier: Modifier = Modifier,
    onReturnToTopClicked: () -> Unit,
    beltModifier: Modifier
) {
    // The 0.99 alpha layer makes the list draw offscreen, so the DstIn rectangle below masks only
    // the list's own pixels and not what lies behind it.
    TvLazyColumn(
        modifier = modifier
            .graphicsLayer(AlphaLayerBlock)
            .drawWithContent {
                // With DstIn the list stays visible only where the gradient is opaque: for
                // spotlightScale 550 the top 522.5 px are cleared and the last 27.5 px fade in. A
                // height of 0 masks nothing.
                drawContent()
                // Gradient mask over the top of the list while the spotlight has focus
                drawRect(
                    brush = Brush.verticalGradient(0.95f to Color.Transparent, 1f to Color.Black),
                    size = Size(1920f, if (spotlightHasFocus) spotlightScale else 0f),
                    blendMode = BlendMode.DstIn
                )
            },
        state = listState,
        userScrollEnabled = false,
        pivotOffsets = PivotOffsets(0.8f, 0.6f)
    ) {
        // This leading item shifts every belt to list index belt index + 1, and leaves the room
        // of the spotlight above the first belt.
        item(content = HomeSpacers.spacer590)
        // beltListStates is indexed by belt position, so it must hold at least as many entries as
        // there are belts; belt ids must be unique because they are the lazy keys.
        itemsIndexed(belts ?: emptyList(), key = { _, belt -> belt.id }) { index, belt ->
            Belt(
                belt = belt,
                listState = beltListStates[index],
                focusDispatcher = focusDispatcher,
                modifier = beltModifier,
                onItemFocused = { item -> onBeltFocused(index, item) },
                onItemClicked = onBeltItemClicked,
                onCtaBtnClicked = onCtaBtnClicked
            )
        }
        item {
            with(BackToTopItem(onReturnToTopClicked, 0, focusDispatcher)) { invoke() }
        }
        item(content = HomeSpacers.spacer700)
    }
}

/**
 * Shows play or resume plus a watchlist button for shows, a single watch-live button for channels
 * and nothing otherwise. Its two focus targets are created per item kind, re-pointed at the
 * current item on every composition and removed on dispose.
 */
@Composable
fun SpotlightButtons(
    focusDispatcher: FocusDispatcher,
    item: TvItem?,
    onEasyWatchClicked: () -> Unit,
    onWatchLiveClicked: () -> Unit,
    onWatchlistClicked: () -> Unit,
    modifier: Modifier = Modifier
) {
    // remember keeps the same focus entries across recompositions while the kind of item stays the
    // same. The update calls below re-point them to the current item every time.
    val itemKind = when (item) {
        is TvShowItem -> 0
        is TvChannelItem -> 1
        else -> 2
    }
    // The ids match the ones HomeScreen requests for SpotlightFocus, so the primary button
    // receives spotlight focus.
    val easyWatchItem = remember(itemKind) { focusDispatcher.addTarget("primarySpotlightBtn", false) }
    val watchlistItem = remember(itemKind) { focusDispatcher.addTarget("secondarySpotlightBtn", false) }
    // Only the primary button gets "nav-home" as parent; both buttons are tied to the item's
    // uniqueBeltId.
    easyWatchItem.update(parentId = "nav-home", beltId = item?.uniqueBeltId)
    watchlistItem.update(beltId = item?.uniqueBeltId)
    // Both entries are unregistered when these buttons leave composition or the entries are replaced.
    DisposableEffect(easyWatchItem, watchlistItem) {
        onDispose {
            focusDispatcher.removeTarget(easyWatchItem)
            focusDispatcher.removeTarget(watchlistItem)
        }
    }
    when (item) {
        is TvShowItem -> {
            // RESUME is chosen only when the watch state says so; a null watch state gives PLAY.
            val action: ShowAction = if (item.watchState?.state == TvWatchState.RESUME) {
                ShowAction.RESUME
            } else {
                ShowAction.PLAY
            }
            val watchlistAction: ShowAction = if (item.isInWatchlist) {
                ShowAction.WATCHLIST_ADDED
            } else {
                ShowAction.WATCHLIST_NOT_ADDED
            }
            Row(modifier = modifier) {
                SpotlightBtn(
                    stringResource(action.titleRes),
                    Modifier.dispatchedFocus(easyWatchItem)
                        .padding(end = Dimens.spotlightButtonSpacing * LocalConfiguration.current.screenWidthDp / 1920f),
                    action.activeIconRes,
                    action.inactiveIconRes,
                    enabled = true,
                    onClick = onEasyWatchClicked
                )
                SpotlightBtn(
                    null,
                    Modifier.dispatchedFocus(watchlistItem),
                    watchlistAction.activeIconRes,
                    watchlistAction.inactiveIconRes,
                    false,
                    enabled = true,
                    onClick = onWatchlistClicked
                )
            }
        }
        is TvChannelItem -> {
            Row(modifier = modifier) {
                SpotlightBtn(
                    stringResource(R.string.watch_live),
                    Modifier.dispatchedFocus(easyWatchItem)
                        .padding(end = Dimens.spotlightButtonSpacing * LocalConfiguration.current.screenWidthDp / 1920f),
                    isPrimary = true,
                    enabled = true,
                    onClick = onWatchLiveClicked
                )
                // A channel shows only the live button, so the unused watchlist target is
                // unregistered on each composition of this branch.
                focusDispatcher.removeTarget(watchlistItem)
            }
        }
        else -> {
            // Items that are neither shows nor channels show no buttons, and both targets are
            // unregistered.
            listOf(easyWatchItem, watchlistItem).forEach { focusDispatcher.removeTarget(it) }
        }
    }
}

/**
 * Both branches give the same result: the first tile image's data when it is a String, otherwise
 * an empty string.
 */
@Composable
fun ContentItemBelt(item: TvItem?) {
    if (item is TvChannelItem) {
        val tile = item.tile
        PaddedTitle(tile.images?.firstOrNull()?.data as? String ?: "")
    } else {
        PaddedTitle(item?.tile?.images?.firstOrNull()?.data as? String ?: "")
    }
}

@Composable
fun ContentDetails(item: TvItem?, modifier: Modifier) {
    // Shows and episodes use DetailsSection, channels use ProgressSection with live broadcast
    // data, and every other item renders nothing.
    when (item) {
        is TvShowItem -> {
            val sponsor = item.sponsor
            val tile = item.spotlight
            DetailsSection(
                sponsor?.message,
                sponsor?.logo,
                tile?.heading,
                tile?.subtitle,
                null,
                tile?.description,
                tile?.tag,
                modifier = modifier
            )
        }
        is TvChannelItem -> {
            val res = LocalContext.current.resources
            // The broadcast is read as Compose state, so the title and progress update when the
            // channel moves on to its next broadcast.
            val broadcastState = item.currentBroadcast.collectAsState()
            val progressState = broadcastState.value?.dates?.collectAsState()
            val remainingState = broadcastState.value?.remainingMillis?.collectAsState()
            // Broadcast text is used only while that broadcast is on air; otherwise the channel's
            // display name stands alone.
            val title = if (broadcastState.value.isOnAirNow()) {
                broadcastState.value?.title ?: item.liveTv.displayName
            } else {
                item.liveTv.displayName
            }
            val subtitle = if (broadcastState.value.isOnAirNow()) broadcastState.value?.episodeName else null
            val description = if (broadcastState.value.isOnAirNow()) broadcastState.value?.episodeSynopsis else null
            // Progress and remaining time are passed as lambdas, so their state is read only when
            // ProgressSection calls them.
            ProgressSection(
                title,
                subtitle,
                description,
                { progressState?.value },
                {
                    val remaining = remainingState?.value
                    if (remaining != null) {
                        // Rounded up by a minute; three minutes or less reads as finishing soon
                        val roundedRemaining = remaining + 60000
                        if (roundedRemaining <= 180000L) {
                            res.getString(R.string.finishes_soon)
                        } else {
                            res.getString(R.string.time_remaining, formatTimeRemaining(roundedRemaining))
                        }
                    } else {
                        ""
                    }
                },
                modifier
            )
        }
        is TvEpisodeItem -> {
            val sponsor = item.sponsor
            val tile = item.spotlight
            // Unlike the show branch, this also passes the tile's own subtitle, the episode
            // progress and a label built from completion and remaining duration.
            DetailsSection(
                sponsor?.message,
                sponsor?.logo,
                tile?.heading,
                tile?.subtitle,
                item.tile?.subtitle,
                tile?.description,
                tile?.tag,
                item.progress,
                progressLabel(LocalContext.current.resources, item.episode.watchState?.isComplete, item.durationRemaining),
                modifier
            )
        }
        else -> {
        }
    }
}

/**
 * True only for a non-null broadcast that has both dates, with now inside the range inclusive of
 * both the start and the end.
 */
private fun TvBroadcast?.isOnAirNow(): Boolean {
    if (this == null) return false
    val now = Date()
    val start = startDate ?: return false
    val end = endDate ?: return false
    return now >= start && now <= end
}
