/*
 * Backs the episode list of the show whose id comes from the saved navigation arguments. Each
 * resume and each error-dialog retry runs a LoadEpisodesJob with autoplay off. Selection and focus
 * changes replace episodeState through a compare-and-set loop. Connectivity callbacks set the
 * loading indicator directly, whether or not episodes have loaded.
 */
package nz.co.valralor.vod.ui.show.episode

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.SavedStateHandle
import app.dashboard.actions.BaseTvViewModel
import app.episodes.list.EpisodeUiState
import app.episodes.list.LoadEpisodesJob
import app.screens.ShowScreen
import app.show.network.ShowRepository
import profile.ProfileApiRepository
import kotlin.jvm.internal.j_2
import kotlinx.coroutines.flow.MutableStateFlow
import nz.co.valralor.vod.compose.components.UiState
import nz.co.minonia.common.model.result.Result
import logging.Logger

class EpisodeViewModel(
    val showApiRepository: ShowRepository,
    val profileApiRepository: ProfileApiRepository,
    itemSelectionHandler: j_2,
    state: SavedStateHandle
) : BaseTvViewModel(itemSelectionHandler), DefaultLifecycleObserver {

    private val episodeArgs = ShowScreen.fromSavedState(savedStateHandle = state)
    override val isBackEnabled: Boolean = true

    val episodeState = MutableStateFlow<EpisodeUiState?>(null)

    override fun onCreate(owner: LifecycleOwner) {}
    override fun onDestroy(owner: LifecycleOwner) {}
    /**
     * Autoplay is off, so reloading on resume only refreshes the list and never starts playback.
     */
    override fun onResume(owner: LifecycleOwner) {
        launchJob { LoadEpisodesJob(this@EpisodeViewModel, episodeArgs.showId, autoPlay = false)() }
    }

    override fun onPause(owner: LifecycleOwner) {}
    override fun onStart(owner: LifecycleOwner) {}
    override fun onStop(owner: LifecycleOwner) {}

    /**
     * Logs the cause, then offers a retry that repeats the resume load.
     */
    override fun onError(error: Result.Error) {
        Logger.log(error.cause)
        showErrorDialog(error) {
            launchJob { LoadEpisodesJob(this@EpisodeViewModel, episodeArgs.showId, autoPlay = false)() }
        }
    }

    override fun onNetworkConnected() {
        setLoadingState(UiState.Success)
    }

    override fun onNetworkDisconnected() {
        // Like onNetworkConnected, this acts whether or not episodes have loaded, so a reconnect
        // clears the error set here.
        setLoadingState(UiState.Error)
    }

    /**
     * Does nothing until episodes have loaded. It retries compareAndSet until the new selection is
     * stored.
     */
    fun updateEpisode(episodeId: String, isLastFocused: Boolean) {
        val uiState = episodeState.value
        if (uiState != null) {
            while (true) {
                val oldState = episodeState.value
                val newState = uiState.copy(
                    episodeSelectedId = episodeId,
                    currentItemFocusId = if (isLastFocused) {
                        episodeId
                    } else {
                        uiState.currentItemFocusId
                    }
                )
                if (episodeState.compareAndSet(oldState, newState)) break
            }
        }
    }


}
