/*
 * Renders a show detail page: a backdrop, a left column of show info and action buttons, and an
 * optional sponsor overlay image, placed by guideline fractions in a ConstraintLayout. ShowScreen
 * collects ShowViewModel's loadState flow and, once it is non-null, hands it to ShowPageContent
 * along with click callbacks. Those callbacks read loadState.value again at click time, then
 * either start the video player or send a NavigateTo action through the view model. Flags are set
 * on the home view model fetched for the main activity before play and episode navigation, and
 * about 50 ms after first composition isVisible is switched on in the state.
 */
package show

import android.content.Context
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import coil.compose.AsyncImage
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.update
import nz.co.valralor.vod.App
import nz.co.valralor.vod.compose.components.BackdropImage
import nz.co.valralor.vod.compose.components.sizedImageUrl
import nz.co.valralor.vod.ui.home.TvHomeViewModel
import nz.co.valralor.vod.ui.show.ShowViewModel
import app.navigation.MainNavigation
import com.google.firebase.crashlytics.FirebaseCrashlytics
import app.navigation.NavigateTo
import app.navigation.encoding.RouteArgEncoder
import navigation.EpisodeNavigator
import destinations.StringNavRoute
import effects.ProcessNavigation
import util.findMainActivity

/**
 * Stateless layout for one ShowUiState, with all actions left to the caller's lambdas; context is
 * captured here so the play and watchlist callbacks receive it when clicked.
 */
@Composable
fun ShowPageContent(
    context: Context,
    showPageState: ShowUiState,
    playShow: (Context) -> Unit,
    onEpisodesClicked: () -> Unit,
    onWatchlistClicked: (Context) -> Unit
) {
    ConstraintLayout {
        // Guidelines are fractions of the parent, so on a 1920-pixel-wide screen columnStart sits
        // near 259 px and columnEnd near 1661 px.
        val columnStart = createGuidelineFromStart(0.135f)
        val columnEnd = createGuidelineFromStart(0.865f)
        val columnTop = createGuidelineFromTop(0.108f)
        val overlayBottom = createGuidelineFromTop(0.958f)
        val overlayEnd = createGuidelineFromStart(0.926f)

        // Without a show or spotlight image an empty string is passed instead.
        BackdropImage(showPageState.show?.images?.spotlight ?: "")

        val columnRef = createRef()
        Column(
            modifier = Modifier
                .fillMaxWidth(0.32f)
                .fillMaxHeight()
                .constrainAs(columnRef) {
                    top.linkTo(columnTop)
                    start.linkTo(columnStart)
                    end.linkTo(columnEnd)
                }
        ) {
            val episode = showPageState.currentEpisode
            val watchState = showPageState.watchState
            // Fraction of the episode already watched
            val progress = if (episode != null && episode.durationMills != 0L) {
                (watchState?.currentPositionMs ?: 0L).toFloat() / episode.durationMills
            } else {
                null
            }
            ShowInfo(
                showPageState.isVisible,
                showPageState.showType,
                showPageState.show,
                showPageState.genres,
                showPageState.watchState,
                progress,
                showPageState.currentEpisode?.let { it.durationMills - (watchState?.currentPositionMs ?: 0L) }
            )
            ShowButtons(
                showPageState.isVisible,
                showPageState.isInWatchlist,
                when (showPageState.playState - 1) {
                    0 -> ShowAction.PLAY
                    1 -> ShowAction.RESUME
                    else -> throw NoWhenBranchMatchedException()
                },
                when (showPageState.showMoreEpisodesBtn - 1) {
                    1 -> ShowAction.EPISODES
                    2 -> ShowAction.EXTRAS_AND_MORE
                    4 -> ShowAction.EPISODE_AND_MORE
                    else -> null
                },
                { playShow(context) },
                onEpisodesClicked,
                { onWatchlistClicked(context) }
            )
        }

        val overlayCta = showPageState.show?.sponsor?.spotlightOverlayCTA
        // The overlay reference and Box exist only when the sponsor supplies a CTA image, which is
        // requested at 100 by 100.
        if (overlayCta != null) {
            val overlayRef = createRef()
            Box(
                modifier = Modifier
                    .constrainAs(overlayRef) {
                        bottom.linkTo(overlayBottom)
                        end.linkTo(overlayEnd)
                    }
                    .wrapContentSize()
            ) {
                AsyncImage(
                    model = sizedImageUrl(overlayCta, 100, 100),
                    contentDescription = null,
                    modifier = Modifier.align(Alignment.BottomStart)
                )
            }
        }
    }
}

@Composable
fun ShowScreen(
    showId: String,
    navigator: EpisodeNavigator,
    vm: ShowViewModel = hiltViewModel(),
    vm2: TvHomeViewModel = hiltViewModel(findMainActivity()),
    owner: LifecycleOwner = LocalLifecycleOwner.current
) {
    // Set up before state collection; ProcessNavigation at the end handles the same view model
    // with the lifecycle owner.
    MainNavigation(vm, navigator = navigator)

// region --- state ------------------------------------------------
    val uiState by vm.loadState.collectAsStateWithLifecycle()

    val context = LocalContext.current
// endregion

// region --- rendering ----------------------------------------------
    uiState?.let { show ->
        ShowPageContent(
            context = context,
            showPageState = show,
            playShow = { activity ->
                vm2._refreshPending = true
                vm2._firstLoad = true
                val current = vm.loadState.value
                if (current != null) {
                    val tracker = App.getInstance().tracker()
                    tracker.trackPlay(current.currentEpisode, null)
                    val watchState = current.watchState
                    // The show and video ids are stored as a Crashlytics key before the player
                    // starts, so any later crash report carries them.
                    FirebaseCrashlytics.getInstance().setCustomKey("EXTRA_play", "${watchState?.showId} ${watchState?.videoId}")
                    vm.startVideoPlayer(activity, watchState?.showId, watchState?.videoId)
                }
            },
            onEpisodesClicked = {
                vm2._refreshPending = true
                val current = vm.loadState.value
                if (current != null) {
                    val id = current.showId
                    // Route to the episode list of the current show
                    val route = "episode_screen/" + when {
                        // A show id equal to the literal placeholder text gets an extra prefix
                        // before encoding, an empty id gets a fixed segment with nothing encoded,
                        // and otherwise "abc" becomes "episode_screen/" plus
                        // RouteArgEncoder.encode("abc").
                        id == "{showId}" -> "%02def%03" + RouteArgEncoder.encode(id)
                        id.isEmpty() -> "%02%03"
                        else -> RouteArgEncoder.encode(id)
                    }
                    vm.launchAction(
                        NavigateTo(
                            StringNavRoute(route)
                        )
                    )
                }
            },
            onWatchlistClicked = vm::onWatchlistClicked
        )

        // Mark the page as visible shortly after it is first composed
        LaunchedEffect(Unit) {
            // Keyed on Unit, this runs once each time this branch enters composition and not on
            // recomposition.
            delay(50)
            // update applies the copy atomically to the flow; if the state has become null it
            // stays null.
            vm.loadState.update { it?.copy(isVisible = true) }
        }
    }
// endregion

    ProcessNavigation(vm, owner)
}
