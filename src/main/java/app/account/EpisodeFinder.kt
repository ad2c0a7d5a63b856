package app.account

import androidx.core.util.Pair
import app.ads.ExpiringValue
import app.ads.handler.AdEndHandler
import app.api.MinoNiaApi
import com.google.common.base.Optional
import com.google.gson.Gson
import network.ApiClient
import nz.co.valralor.vod.App
import nz.co.minonia.common.model.AllShows
import nz.co.minonia.common.model.Episode
import nz.co.minonia.common.model.Show
import nz.co.minonia.common.model.WatchStateHistory
import retrofit2.converter.gson.GsonConverterFactory
import java.util.NoSuchElementException

class EpisodeFinder(endpoint: String, gson: Gson, httpClient: cj.x_2) : ApiClient<MinoNiaApi>(
	endpoint, httpClient,
	MinoNiaApi::class.java, GsonConverterFactory.create(gson), af.a_2.c
) {

	val allShowsState = bf.a_2.a(ExpiringValue<AllShows>())
	val showListState = bf.a_2.a(ExpiringValue<List<Show>>())
	private val activeRequests = ArrayList<Any>()

	/**
	 * Combines the show request with a one-shot watch-state lookup. The lookup starts with true,
	 * so it emits without waiting for loggedInSubject. Any error there becomes an absent Optional,
	 * so the show still resolves without watch state.
	 */
	fun findEpisodeWithState(showId: String?, videoId: String?): ce.y_2<Pair<Show, Episode>> {
		val accountApi = App.instance.accountApi
		return ce.y_2.h(
				api.getShow(showId),
				accountApi.loggedInSubject
						.startWithItem(true)
						.switchMap(AdEndHandler(accountApi, 0))
						.switchMapSingle(AccountMapper(accountApi, 1))
						.onErrorReturnItem(Optional.absent())
						.distinctUntilChanged()
						.firstOrError(),
				EpisodeWatchMerger<Show, Optional<*>, Pair<Show, Episode>>(videoId, showId)
		)
	}

	class EpisodeWatchMerger<T1 : Any, T2 : Any, out R : Any?>(
			val videoId: String?,
			val showId: String?) : fe.c_2<Show?, Optional<*>, Pair<Show, Episode>> {
		override fun apply(show: Show?, watchState: Optional<*>): Pair<Show, Episode> {
			// Throws NoSuchElementException if the show is null or no episode has this videoId.
			return if (show == null) throw NoSuchElementException() else
			{
				val episode = show.findEpisodeByVideoId(videoId) ?: throw NoSuchElementException()
				episode.watchState = if (watchState.isPresent) {
					val history = (watchState.get() as WatchStateHistory)
					// videoId must be non-null here whenever a watch history is present.
					history.findStateByVideoId(showId, videoId!!)
				} else {
					// With no history, watchState is cleared to null.
					null
				}
				Pair.create(show, episode)
			}
		}
	}

}
