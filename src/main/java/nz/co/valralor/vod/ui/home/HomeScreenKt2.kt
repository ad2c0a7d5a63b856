package nz.co.valralor.vod.ui.home

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.LifecycleOwner
import com.valralor.android.tv.R
import effects.ProcessNavigation
import focus.FocusDispatcher
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.job
import logging.Logger
import app.navigation.MainNavigation
import app.navigation.NavigateTo
import nz.co.valralor.vod.ui.ConnectionState
import tv.model.TileOrientation
import tv.model.TvItemDestination
import tv.model.TvChannelItem
import tv.model.TvEpisodeItem
import tv.model.TvShowItem
import app.screens.ShowScreen
import theme.Dimens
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

    // Computed once when HomeScreen enters composition, so later changes to maxHeight are not
    // picked up; belts get 55% of it.
    val maxHeight = remember { viewModel.mainViewModel.maxHeight.value * 0.55f }
    val imageSize = Dimens.topInset

    Box(modifier = Modifier.fillMaxSize()) {
        // Drawn first so the details column and belt list placed later in this Box render above
        // it.
        ContentItemBelt(spotlightState.value)

        // Drawn over the belt list, so the list's first belt doesn't cover the spotlight's buttons.
        Column(modifier = Modifier.zIndex(1f)) {
            // Sizes are scaled from a 1920-wide layout to the screen width: at 960dp wide, bottom
            // padding is 960 * 80 / 1920 = 40dp and height is 309dp.
            ContentDetails(
                item = spotlightState.value,
                modifier = Modifier
                    .padding(
                        top = (LocalConfiguration.current.screenWidthDp * imageSize / 1920f).dp,
                        bottom = (LocalConfiguration.current.screenWidthDp * 80 / 1920f).dp,
                    )
                    .height((LocalConfiguration.current.screenWidthDp * 618 / 1920f).dp),
            )
            // The buttons show only while the spotlight sits at vertical position 0; a null
            // spotlight hides them too.
            if (spotlightState.value?.verticalPos == 0)
                SpotlightButtons(
                    focusDispatcher = focusDispatcher,
                    item = spotlightState.value,
                    onEasyWatchClicked = {
                        val item = viewModel.spotlightState.value
                        if (item is TvShowItem) {
                            // Missing show name or video id is tracked as an empty string.
                            viewModel.tracker.trackSpotlightPlay(item.showName ?: "", item.easyWatch?.videoId ?: "")
                            viewModel.busyState.update { true }
                            viewModel._firstLoad = true
                            // A video id from watchState wins over the easyWatch one; both null
                            // passes null.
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
                                    viewModel.changeWatchlistState(item.isInWatchlist, item.id)
                                }
                            }
                        }
                    },
                )
        }

        pageState.value?.let {
            // Stays false when there is no spotlight item.
            var landscapeCarousel = false
            spotlightState.value?.let { spotlightItem ->
                landscapeCarousel = spotlightItem.orientation === TileOrientation.LANDSCAPE
            }
            // Its top padding uses the same scaling as the details' top padding, so both start at
            // the same offset.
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

                            TvItemDestination.EPISODE -> {
                                // An episode destination on any other item type does nothing.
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

    // Keyed on the owner: a new owner disposes the old observer before a new one is registered.
    DisposableEffect(key1 = lifecycleOwner) {
        val observer = HomeScreenObserver(
            viewModel = viewModel,
            focusDispatcher = focusDispatcher,
        )
        lifecycleOwner.lifecycle.addObserver(observer)
        // Returned as the effect result, so dispose removes this same observer.
        HomeDisposableEffect(viewModel, lifecycleOwner, observer)
    }
    // Restarts whenever the focus target changes; the handler reads focus.value when it runs, not
    // the value that started the effect.
    LaunchedEffect(focus.value, block = {
        // The focus request is made once the effect's coroutine has completed
        coroutineContext.job.invokeOnCompletion {
            // Any failure here is only logged, never rethrown from the completion handler.
            try {
                Logger.log(1, "HomeScreen", "Focus request on ${focus.value}", null)
                val target = when (focus.value) {
                    // Each branch gives null when the page state, belt or item is absent.
                    HomeFocusTarget.DownTile -> pageState.value?.currentItem?.uniqueBeltId
                    HomeFocusTarget.NavFocus -> "nav-home"
                    HomeFocusTarget.SpotlightFocus -> "primarySpotlightBtn"
                    HomeFocusTarget.DefaultTile -> pageState.value?.currentBelt?.items?.firstOrNull()?.uniqueBeltId
                    HomeFocusTarget.ContentFocus -> spotlightState.value?.uniqueBeltId
                    null -> null
                }
                focusDispatcher.requestFocus(target)
                // Reached only when requestFocus returned without throwing.
                viewModel.setFocus(null)
            } catch (e: Throwable) {
                Logger.log(1, "HomeScreen", "Focus request failed: " + e, null)
            }
        }
    })
    ProcessNavigation(viewModel, lifecycleOwner)
}
