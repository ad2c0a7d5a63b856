/*
 * Builds the live screen from LiveViewModel's UI model: once the model is non-null, a pager over
 * its channels sits on the player, and effects keep the pager, the focused button and the view
 * model in step. Focus moves by writing a button id into currentBtnFocusId, and the focus effect
 * then retries until that button is laid out. D-pad scrolling runs as a single job held in the
 * view model, and the view model follows this screen's lifecycle through ProcessNavigation.
 */
package app.live.coroutines

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewModelScope
import app.navigation.MainNavigation
import com.valralor.android.tv.R
import effects.ProcessNavigation
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import navigation.EpisodeNavigator
import nz.co.valralor.vod.compose.components.DialogState
import nz.co.valralor.vod.compose.components.EpgInstructionToast
import nz.co.valralor.vod.ui.live.LiveViewModel

/**
 * The live screen: the playing channel behind the EPG's channel pager. DPAD up and down move the
 * pager between channels, Watch live plays the channel shown, and back asks to leave live TV.
 */
@Composable
fun LiveScreen(
    channelId: String?,
    isEpgVisible: Boolean,
    navigator: EpisodeNavigator,
    vm: LiveViewModel = hiltViewModel(),
    owner: LifecycleOwner = LocalLifecycleOwner.current,
) {
    MainNavigation(vm, navigator = navigator)

    val uiState by vm.uiModel.collectAsStateWithLifecycle()

    BackHandler { vm.showExitDialog(MainViewModelAction(vm)) }

    uiState?.let { state ->
        val channels = state.channels.orEmpty()
        // indexOf gives -1 when the current channel is null or not in the list, so the pager then
        // starts on page 0; the page count is read from the list each time it is asked for.
        val pagerState = rememberPagerState(
            initialPage = channels.indexOf(state.currentChannel).coerceAtLeast(0),
        ) { channels.size }
        // Hands the pager to the view model so that code outside this composable can drive it;
        // this runs again only if a new pager state is made.
        LaunchedEffect(pagerState) { vm.playerState.value = pagerState }

        // The channel the pager shows gets the focus, on its first button, with its row at the start.
        LaunchedEffect(pagerState.settledPage) {
            state.rowState.scrollToItem(0)
            channels.getOrNull(pagerState.settledPage)?.let { channel ->
                val firstButton = channel.broadcastItemsState.value.firstOrNull()?.watchLiveTag
                    ?: "${channel.channelId}-WATCH-LIVE"
                // For example, a channel with id tv1 and no broadcast items yet gets focus on
                // tv1-WATCH-LIVE.
                vm.uiModel.update { it?.copy(currentBtnFocusId = firstButton) }
            }
        }
        LaunchedEffect(state.currentBtnFocusId) {
            // The EPG row may only lay its buttons out after the next frames.
            repeat(10) {
                // requestFocus throws while the requester is not attached; ten tries 100 ms apart
                // give the button about a second to appear, and a new focus id cancels the earlier
                // tries.
                if (runCatching { state.contentFocusRequester.requestFocus() }.isSuccess) return@LaunchedEffect
                delay(100)
            }
        }

        Box(modifier = Modifier.fillMaxSize()) {
            // With no current channel the player gets no stream parameters; the error dialog's OK
            // button reloads the data.
            playerSection(
                streamInfo = state.currentChannel?.buildPlaybackParams(),
                playerController = state.player,
                initPlayer = { player -> vm.uiModel.update { it?.copy(player = player) } },
                showErrorDialog = {
                    vm.showDialog(
                        DialogState(
                            message = vm.getStringResource(R.string.video_not_available),
                            primaryButtonText = vm.getStringResource(R.string.dialog_ok),
                            onPrimaryClick = vm::reloadData,
                        )
                    )
                },
                modifier = Modifier.fillMaxSize(),
            )
            // Each button's focus modifier also carries GuideScrollLock, so focusing a button does
            // not scroll the guide by itself.
            channelPager(
                state = state,
                pagerState = pagerState,
                channels = channels,
                buttonFocus = { id, visible ->
                    ButtonFocusModifier(state.currentBtnFocusId ?: "", state.contentFocusRequester)(id, visible)
                        .then(GuideScrollLock.INSTANCE)
                },
                updateBtnFocus = { id -> vm.uiModel.update { it?.copy(currentBtnFocusId = id) } },
                onDPadEvent = { event ->
                    // A key's down and up come as two events; one scroll runs at a time.
                    if (vm.subscriptionJob == null) {
                        // The job is launched in the view model's scope, so it outlives
                        // recompositions of this screen.
                        vm.subscriptionJob = vm.viewModelScope.launch {
                            DPadScrollCoroutine(state, vm, event.nativeKeyEvent)()
                        }
                    }
                },
                onWatchLiveClicked = { id, _ ->
                    val channel = channels.firstOrNull { it.channelId == id }
                    vm.uiModel.update { it?.copy(currentChannelId = id) }
                    vm.updateUiState(channel)
                    vm.setUserActivity(false, true)
                },
                onWatchFromStartClicked = {},
                onMoreEpisodesClicked = { showId -> ChannelLoadAction(showId, vm)() },
                modifier = Modifier.align(Alignment.BottomStart),
            )
            if (state.isToastVisible) {
                EpgInstructionToast(Modifier.align(Alignment.TopStart).fillMaxWidth())
            }
        }
    }

    ProcessNavigation(vm, owner)
}

