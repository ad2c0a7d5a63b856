/*
 * Composables for a live TV screen: a vertical pager of channel rows in which the page at the
 * pager's current index shows a large channel card beside a snapping, horizontally scrolling
 * schedule, while every other page shows a small card with a single header. A separate player
 * section shows the stream or calls the error callback. Sizes are scaled from a 1920-dp-wide
 * layout by multiplying by screenWidthDp / 1920. The pager forwards navigation keys to a caller
 * callback and fades out entirely when the EPG is hidden, though it keeps its space in the layout.
 */
package app.live.coroutines

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.gestures.snapping.rememberSnapFlingBehavior
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.pager.PageSize
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.VerticalPager
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.valralor.android.tv.R
import dimens.channelCardSpacing
import dimens.channelRowSpacing
import app.live.items.LiveChannelItem
import kotlinx.coroutines.delay
import nz.co.valralor.vod.compose.components.CardSize
import nz.co.valralor.vod.compose.components.ChannelCard
import nz.co.valralor.vod.compose.components.EpgBroadcastItem
import nz.co.valralor.vod.compose.components.EpgChannelHeader
import nz.co.valralor.vod.compose.components.EpgNoBroadcastItem
import app.playback2.PlayerController
import app.playback2.StreamInfo

// Arrow sizing constants
val arrowSize = 28.dp
/**
 * Used both as the start indent of the up/down arrow images and as the width of the trailing
 * spacer after the last broadcast.
 */
val arrowPadding = 140.dp

/**
 * Collects the channel's broadcast items and shows either one placeholder or one item per
 * broadcast, followed by a spacer. Scroll and snap behaviour come from rowState, which the caller
 * owns. Each broadcast item gets its own focus handler built from the coroutine scope, rowState
 * and the item's index.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun currentChannelEpgRow(
    isLive: Boolean,
    rowState: LazyListState,
    currentId: String?,
    channel: LiveChannelItem,
    buttonFocus: (String) -> Modifier,
    updateBtnFocus: (String) -> Unit,
    onWatchLiveClicked: () -> Unit,
    onWatchFromStartClicked: () -> Unit,
    onMoreEpisodesClicked: (String) -> Unit,
){
    val coroutineScope = rememberCoroutineScope()
    val broadcastItems = channel.broadcastItemsState.collectAsState()
    val isFocused = remember {
       mutableStateOf(false)
    }
    // Keyed on Unit, so this runs once each time the row enters composition: isFocused becomes
    // true for 500 ms and then false.
    LaunchedEffect(Unit) {
        isFocused.value = true
        delay(500L)
        isFocused.value = false
    }
    // Also runs on first composition and again whenever isLive changes; it repeats the 500 ms
    // pulse only when isLive is false. On a first composition with isLive false, both effects run
    // concurrently.
    LaunchedEffect(isLive) {
        if (!isLive){
            isFocused.value = true
            delay(500L)
            isFocused.value = false
        }
    }

    Row {
        val sponsor = channel.sponsor
        val sponsorTitle = sponsor?.message
        val sponsorLogo = sponsor?.logo
        val channelName = channel.displayName ?: ""
        // The channelId, not a logo, is what is passed as channelImage; a null becomes an empty
        // string.
        val channelLogo = channel.channelId ?: ""
        val screenWidth = LocalConfiguration.current.screenWidthDp

        // The padding scales with screen width; on a 960-dp-wide screen, for example, it is half
        // of channelCardSpacing.
        ChannelCard(
            primaryText = sponsorTitle,
            secondaryText = sponsorLogo,
            displayName = channelName,
            channelImage = channelLogo,
            channelSize = CardSize.LARGE,
            modifier = Modifier.padding(
                top = channelCardSpacing * screenWidth / 1920f,
                end = channelCardSpacing * screenWidth / 1920f,
            )
        )

        // Snapping uses the same rowState as the list, so flings stop on item boundaries.
        LazyRow(
            state = rowState,
            flingBehavior = rememberSnapFlingBehavior(lazyListState = rowState),
        ) {
            // An empty schedule shows one placeholder keyed by channelId, and no trailing spacer
            // is added.
            if (broadcastItems.value.isEmpty()) {
                // The placeholder is keyed by channelId.
                item(key = channel.channelId) {
                    EpgNoBroadcastItem(
                        channelId = channel.channelId,
                        programTitle = channel.displayName,
                        isLive = isLive,
                        buttonFocus = buttonFocus,
                        onBtnFocus = ButtonClickHandler(updateBtnFocus),
                        onWatchLiveClicked = onWatchLiveClicked,
                    )
                }
            } else {
                // The rendered list is read from the flow's current value, while the empty check
                // above uses the collected state.
                val broadcastList = channel.broadcastItemsState.value
                // Keys come from each broadcast item's hashCode, and the index passed to the focus
                // handler is the item's position in this list.
                itemsIndexed(broadcastList, key = { _, broadcastItem -> broadcastItem.hashCode() }) { index, broadcastItem ->
                    EpgBroadcastItem(
                        broadcastItem = broadcastItem,
                        isLive = isLive,
                        hasMoreEpisodes = broadcastItem.hasMoreEpisodes,
                        buttonFocus = buttonFocus,
                        onBtnFocus = ButtonClickHandler2(coroutineScope, updateBtnFocus, rowState, index),
                        onWatchLiveClicked = onWatchLiveClicked,
                        onMoreEpisodesClicked = { broadcastItem.showId?.let(onMoreEpisodesClicked) },
                    )
                }
                // Trailing space after the last broadcast
                item {
                    // Adds trailing room the width of arrowPadding, so the last broadcast can
                    // scroll away from the right edge.
                    Spacer(modifier = Modifier.width(arrowPadding))
                }
            }
        }
    }
}

// ==================== Player Section ====================

@Composable
fun playerSection(
    streamInfo: StreamInfo?,
    playerController: PlayerController?,
    initPlayer: (PlayerController) -> Unit,
    showErrorDialog: () -> Unit,
    modifier: Modifier
) {
    // With no stream, showErrorDialog is called directly during composition, so it runs again on
    // every recomposition while streamInfo stays null.
    if (streamInfo != null) {
        // The player first fills the available space and is then constrained to a 16:9 ratio.
        LiveTvPlayer(
            modifier = modifier.fillMaxSize().aspectRatio(16f / 9f),
            liveTvMediaModel = streamInfo,
            playerController = playerController,
            initPlayer = initPlayer,
            showErrorDialog = showErrorDialog
        )
    } else {
        showErrorDialog()
    }
}

// ==================== Channel Pager ====================

@OptIn(ExperimentalFoundationApi::class)
@Composable
fun channelPager(
    state: LiveUiState,
    pagerState: PagerState,
    channels: List<LiveChannelItem>,
    buttonFocus: (String, included: Boolean) -> Modifier,
    updateBtnFocus: (String) -> Unit,
    onDPadEvent: (event: KeyEvent) -> Unit,
    onWatchLiveClicked: (channelId: String,channelTitle:String) -> Unit,
    onWatchFromStartClicked: (channelId: String) -> Unit,
    onMoreEpisodesClicked: (channelId: String) -> Unit,
    modifier: Modifier,
) {
    // Simply mirrors state.isEpgVisible.
    val isArrowVisible = if (state.isEpgVisible) true else false
    // Alpha 0 only hides the column; it still takes up layout space and still receives key events.
    Column(modifier = modifier.alpha(if (isArrowVisible) 1f else 0f)) {
        // The up arrow appears only when the EPG is visible and the pager is not on the first
        // page.
        val showPreviousChannelBtn =
            isArrowVisible && pagerState.currentPage > 0
        // The down arrow needs a page after the current one; with an empty channel list, size - 1
        // is -1, so the arrow stays hidden.
        val showNextChannelBtn =
            isArrowVisible && pagerState.currentPage < channels.size - 1

        // The arrow is hidden through graphicsLayer alpha rather than removed, so the pager does
        // not shift when the arrow appears or disappears.
        Image(
            painter = painterResource(R.drawable.ic_arrow_up_white),
            contentDescription = null,
            modifier = Modifier
                .graphicsLayer { alpha = if (showPreviousChannelBtn) 1f else 0f }
                .padding(start = arrowPadding)
                .size(arrowSize)
        )

        // On a 1920-dp-wide screen, pages are 344 dp tall inside a 648 dp viewport, with 144 dp of
        // content padding above and below. The current page therefore sits between two bands where
        // parts of the neighbouring pages show.
        VerticalPager(
            state = pagerState,
            pageSize = PageSize.Fixed((LocalConfiguration.current.screenWidthDp * 344 / 1920f).dp),
            pageSpacing = channelRowSpacing * LocalConfiguration.current.screenWidthDp / 1920f,
            contentPadding = PaddingValues(
                horizontal = 0.dp,
                vertical = (LocalConfiguration.current.screenWidthDp * 144 / 1920f).dp
            ),
            modifier = Modifier
                .height((LocalConfiguration.current.screenWidthDp * 648 / 1920f).dp)
                .onKeyEvent { event ->
                    // Only navigation keys are forwarded; the event is never consumed
                    when (event.key) {
                        // Diagonal directions and Enter are forwarded along with the four arrows
                        // and centre.
                        Key.DirectionUp, Key.DirectionDown, Key.DirectionLeft, Key.DirectionRight, Key.DirectionCenter,
                        Key.DirectionUpLeft, Key.DirectionUpRight, Key.DirectionDownLeft, Key.DirectionDownRight,
                        Key.Enter -> onDPadEvent(event)
                    }
                    // Returning false leaves the event unconsumed, so the pager and the focus
                    // system still handle it after onDPadEvent.
                    false
                },
            horizontalAlignment = Alignment.Start,
        ) { page ->
            val channel = channels[page]
            // Pages above the current one align to their bottom and pages below align to their
            // top, so neighbouring rows sit next to the current row.
            Box(
                contentAlignment = if (page == pagerState.currentPage) {
                    Alignment.CenterStart
                } else if (page < pagerState.currentPage) {
                    Alignment.BottomStart
                } else {
                    Alignment.TopStart
                },
                modifier = Modifier
                    .fillMaxSize()
                    .padding(
                        start = if (page == pagerState.currentPage) {
                            // Only the current page starts at the edge; other pages are indented
                            // by 106/1920 of the width, about 53 dp on a 960-dp-wide screen.
                            0.dp
                        } else {
                            (LocalConfiguration.current.screenWidthDp * 106 / 1920f).dp
                        }
                    )
            ) {
                if (page == pagerState.currentPage) {
                    // Only the current page gets the full schedule row. Because it always receives
                    // state.rowState, every channel shares one horizontal scroll state as the
                    // pager moves.
                    currentChannelEpgRow(
                        isLive = state.isEpgVisible,
                        rowState = state.rowState,
                        currentId = state.currentBtnFocusId,
                        channel = channel,
                        buttonFocus = { key -> buttonFocus(key, state.isEpgVisible) },
                        updateBtnFocus = updateBtnFocus,
                        onWatchLiveClicked = { onWatchLiveClicked(channel.channelId, channel.displayName ?: "") },
                        onWatchFromStartClicked = { onWatchFromStartClicked(channel.channelId) },
                        onMoreEpisodesClicked = onMoreEpisodesClicked,
                    )
                } else {
                    // Non-current pages show the compact row.
                    smallChannelRow(channel)
                }
            }
        }

        Image(
            painter = painterResource(R.drawable.ic_arrow_down_white),
            contentDescription = null,
            modifier = Modifier
                .graphicsLayer { alpha = if (showNextChannelBtn) 1f else 0f }
                .padding(start = arrowPadding)
                .size(arrowSize)
        )
    }
}

/**
 * Shows a small channel card and one header. The header holds the title of the first broadcast
 * whose epgType is LIVE_BROADCAST, or the channelId when there is none or its broadcast has no
 * title. Items are collected with the lifecycle-aware variant, unlike the current channel's row.
 */
@Composable
fun smallChannelRow(
    channel: LiveChannelItem
){
    val broadcastItems = channel.broadcastItemsState.collectAsStateWithLifecycle()
    Row {
        val sponsor = channel.sponsor
        ChannelCard(
            primaryText = sponsor?.message,
            secondaryText = sponsor?.logo,
            displayName = channel.displayName ?: "",
            channelImage = channel.channelId ?: "",
            channelSize = CardSize.SMALL,
            modifier = Modifier.padding(
                end = channelCardSpacing * LocalConfiguration.current.screenWidthDp / 1920f
            )
        )
        val liveBroadcast = broadcastItems.value.firstOrNull { it.epgType == BroadcastType.LIVE_BROADCAST }
        // Falls back to channelId when no live broadcast exists or its broadcast or title is null.
        val title = liveBroadcast?.broadcast?.title ?: channel.channelId

        EpgChannelHeader(title)
    }
}
