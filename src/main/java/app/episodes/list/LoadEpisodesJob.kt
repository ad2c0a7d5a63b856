/*
 * Builds the episode screen state for one show by collecting all shows, the show itself and the
 * watch history into local state flows, then combining them. The first combine turns the show and
 * its genre list into a TvShow with its seasons plus an optional extras season. The second combine
 * finds the last-watched episode, copies watch states onto episodes and builds an EpisodeUiState.
 * Each result is reported as opened and merged into the view model's episodeState. The final
 * collect does not return by itself, because flows combined from state flows never complete.
 */
package app.episodes.list

import app.model2.TvEpisode
import app.model2.TvSeason
import app.model2.TvShow
import app.model2.toTvEpisodes
import app.model2.toTvWatchState
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.update
import nz.co.valralor.vod.App
import nz.co.valralor.vod.ui.show.episode.EpisodeViewModel
import nz.co.minonia.common.model.AllShows
import nz.co.minonia.common.model.Show
import nz.co.minonia.common.model.WatchStateHistory
import tv.model.toSponsorInfo
import androidx.compose.ui.focus.FocusRequester
import androidx.tv.foundation.lazy.list.TvLazyListState
import kotlinx.coroutines.flow.MutableStateFlow

class LoadEpisodesJob(
  private val viewModel: EpisodeViewModel,
  private val showId: String,
  private val autoPlay: Boolean,
) {
  suspend operator fun invoke() {
    // When a state already exists, the reload waits two seconds before starting.
    if (viewModel.episodeState.value != null) delay(2000L)

    // Each holder starts at null, so the combines below can emit before any data arrives.
    val showState = MutableStateFlow<Show?>(null)
    val watchStateState = MutableStateFlow<WatchStateHistory?>(null)
    val allShowsState = MutableStateFlow<AllShows?>(null)

    val ownerOfCollectInto = viewModel

    ownerOfCollectInto.collectSafely(
      flow = viewModel.showApiRepository.getAllShows()
    ) {
      allShowsState.value = it
    }
    ownerOfCollectInto.collectSafely(
      flow = viewModel.showApiRepository.getShow(showId = showId)
    ) {
      showState.value = it
    }
    ownerOfCollectInto.collectSafely(
      flow = viewModel.profileApiRepository.getWatchStateHistory()
    ) {
      watchStateState.value = it
    }

    // Yields null until the show arrives; missing genres still produce a TvShow.
    val selected = combine(showState, allShowsState) { show, allShows ->
      if (show == null) return@combine null

      val genres = allShows?.genres

      val genreString = show.createGenreString(genres)

      val seasons = show.seasons?.map { season ->
        val episodes = season.episodes.toTvEpisodes() ?: emptyList()
        TvSeason(
          id = season.seasonId,
          name = season.name,
          episodes = episodes
        )
      } ?: emptyList()

      // The extras season is appended after the regular seasons only when extras exist, so the
      // index search below covers it too.
      val extras = if (show.extras.isNullOrEmpty()) {
        emptyList()
      } else {
        listOf(
          TvSeason(
            id = "extras-and-more",
            name = "Extras and more",
            episodes = show.extras.toTvEpisodes() ?: emptyList()
          )
        )
      }

      TvShow(
        id = show.id,
        name = show.name,
        genres = genreString,
        seasons = seasons + extras,
        episodes = show.episodes.toTvEpisodes() ?: emptyList(),
        heroImage = show.images?.showHero,
        sponsor = show.sponsor?.toSponsorInfo(),
        easyWatch = show.easyWatch,
      )
    }

    combine(selected, watchStateState) { show, watchStateList ->
      val watchStateByShow = watchStateList?.getWatchStateByShow(show?.id ?: "", show?.easyWatch)
      var initialSeasonIndex = 0
      var initialEpisodeIndex = 0
      var currentSeason = show?.seasons?.firstOrNull()
      var currentEpisode = currentSeason?.episodes?.firstOrNull()
      // The loop never stops early, so the last match wins: a video found in seasons 0 and 2
      // selects season 2.
      show?.seasons?.forEachIndexed { seasonIndex, tvSeason ->
        tvSeason.episodes.find { episode ->
          episode.videoId == watchStateByShow?.videoId
        }?.let {
          currentSeason = tvSeason
          currentEpisode = it
          initialSeasonIndex = seasonIndex
          initialEpisodeIndex = tvSeason.episodes.indexOf(it)
        }
      }

      // Episodes near the top of the list keep the list at its start.
      if (initialEpisodeIndex < 4) initialEpisodeIndex = 0

      viewModel.run {
        // Watch states are written onto the episode objects themselves, in both the flat episode
        // list and every season, before the UI state is built.
        watchStateList?.findStateByShowId(show?.id ?: "")?.forEach { watchState ->
          val episode: TvEpisode? = show?.episodes?.find { it.videoId == watchState.videoId }
          episode?.watchState = watchState.toTvWatchState()
          show?.seasons?.forEach { season ->
            season.episodes?.find {
              it.videoId == watchState.videoId
            }?.watchState = watchState.toTvWatchState()
          }
        }
      }

      EpisodeUiState(
        isVisible = autoPlay,
        show = show,
        seasonSelectedId = currentSeason?.id,
        currentSeason = currentSeason,
        episodeSelectedId = currentEpisode?.videoId,
        currentItemFocusId = currentEpisode?.videoId,
        seasonListState = TvLazyListState(initialSeasonIndex, -162),
        episodeListState = TvLazyListState(initialEpisodeIndex, -375),
        rightEpisode = FocusRequester(),
        otherEpisode = FocusRequester(),
        leftSeason = FocusRequester(),
        otherSeason = FocusRequester(),
      )
    }.collect {
      App.instance.eventListener.onEpisodesOpened(it.show?.name ?: "")
      // An existing state keeps its list states, focus requesters and visibility, and only show
      // and current season are replaced; with no state, the new one is stored whole.
      viewModel.episodeState.update { state ->
        state?.copy(
          show = it.show,
          currentSeason = it.currentSeason
        ) ?: it
      }
    }
  }
}
