/*
 * Renders a show's episode page once the episode view model's state flow holds a state with a
 * show, and passes callbacks that write season and episode choices back into that flow. Choosing a
 * season copies it into the state. Only when its id differs from the previous selection does it
 * launch a refresh and select the season's first episode. A one-off effect marks the state visible
 * 50 ms after the content first composes. MainNavigation runs before the content and
 * ProcessNavigation after it.
 */
package app.episodes.list

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.viewModelScope
import effects.ProcessNavigation
import app.navigation.MainNavigation
import navigation.EpisodeNavigator
import util.findMainActivity
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import nz.co.valralor.vod.ui.home.TvHomeViewModel
import nz.co.valralor.vod.ui.show.episode.EpisodeViewModel

@Composable
fun EpisodeScreen(
    lifecycleOwner: LifecycleOwner = LocalLifecycleOwner.current,
    episodeViewModel: EpisodeViewModel = hiltViewModel(),
    tvHomeViewModel: TvHomeViewModel = hiltViewModel(findMainActivity()),
    navigator: EpisodeNavigator,
    showId: String
) {
    MainNavigation(episodeViewModel, navigator = navigator)

    // While the state is null or has no show, only the navigation calls are composed.
    episodeViewModel.episodeState.collectAsState().value?.let { episodeUiState ->
        episodeUiState.show?.let {
            EpisodePageContent(
                stateProvider = { episodeUiState },
                show = it,
                season = episodeUiState.currentSeason,
                playShow = { context, showId, videoId ->
                    tvHomeViewModel._firstLoad = true
                    episodeViewModel.startVideoPlayer(context, showId, videoId)
                }, onSeasonChanged = { selectedSeason ->
                    val state = episodeViewModel.episodeState.value
                    if (state != null) {
                        // The new state is always built from the state read before the update
                        episodeViewModel.episodeState.update {
                            state.copy(
                                seasonSelectedId = selectedSeason.id,
                                currentSeason = selectedSeason,
                                currentItemFocusId = selectedSeason.id
                            )
                        }
                        // Re-choosing the season that is already selected only rewrites the state,
                        // with no refresh and no change of episode.
                        if (state.seasonSelectedId != selectedSeason.id) {
                            // This reads the state after the update above, so the refresh works on
                            // the newly chosen season.
                            episodeViewModel.episodeState.value?.let { it1 ->
                                episodeViewModel.viewModelScope.launch { RefreshUiState(it1)() }
                                // If the season is empty or its first episode has no video id, the
                                // episode selection stays as it was.
                                selectedSeason.episodes.firstOrNull()?.videoId?.let { first ->
                                    episodeViewModel.updateEpisode(first, false)
                                }
                            }
                        }
                    }
                },
                onEpisodeChanged = { id: String, isFocused: Boolean ->
                    episodeViewModel.updateEpisode(id, isFocused)
                }
            )
            // Keyed on Unit, this runs once each time this branch enters composition, not on every
            // state change.
            LaunchedEffect(Unit) {
                delay(50)
                episodeViewModel.episodeState.update {
                    it?.copy(isVisible = true)
                }
            }
        }
    }
    ProcessNavigation(episodeViewModel, lifecycleOwner)
}
