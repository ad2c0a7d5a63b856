/*
 * Loads a show from the shows API and pairs it with the episode whose video id matches, attaching
 * that episode's watch state from the signed-in account's history when one is available.
 * findEpisodeWithState zips the show request with a single account-state value, and
 * EpisodeWatchMerger then combines the two results. The two BehaviorSubjects hold shared cached
 * values for subscribers.
 */
package app.account

import androidx.core.util.Pair
import app.ads.ExpiringValue
import adapter.ApiCallAdapterFactory
import aj.ShowsApi
import com.google.common.base.Optional
import com.google.gson.Gson
import io.reactivex.rxjava3.functions.BiFunction
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.subjects.BehaviorSubject
import io.reactivex.rxjava3.schedulers.Schedulers
import remote.ApiClient
import nz.co.valralor.vod.App
import nz.co.minonia.common.model.AllShows
import nz.co.minonia.common.model.Episode
import nz.co.minonia.common.model.Show
import nz.co.minonia.common.model.WatchStateHistory
import retrofit2.converter.gson.GsonConverterFactory
import java.util.NoSuchElementException

class EpisodeFinder(endpoint: String, gson: Gson, callAdapterFactory: ApiCallAdapterFactory) : ApiClient<ShowsApi>(
	endpoint, callAdapterFactory,
	ShowsApi::class.java, GsonConverterFactory.create(gson), Schedulers.io()
) {

	/**
	 * createDefault means a new subscriber gets an ExpiringValue at once, even before any data has
	 * been loaded.
	 */
	val allShowsState = BehaviorSubject.createDefault(ExpiringValue<AllShows>())
	val showListState = BehaviorSubject.createDefault(ExpiringValue<List<Show>>())
	private val activeRequests = ArrayList<Any>()

	fun findEpisodeWithState(showId: String?, videoId: String?): Single<Pair<Show, Episode>> {
		val accountApi = App.instance.accountApi
		// startWithItem(true) lets the chain run before loggedInSubject emits anything. switchMap
		// follows only the latest account state, and a mapping error becomes Optional.absent, so
		// the zip still gives the show without a watch state. firstOrError then takes just one
		// value.
		return Single.zip(
				api.getShow(showId),
				accountApi.loggedInSubject
						.startWithItem(true)
						.switchMap { accountApi.stateSubject }
						.switchMapSingle { AccountMapper(accountApi, 1).apply(it) as Single<Optional<*>> }
						.onErrorReturnItem(Optional.absent<Any>())
						.distinctUntilChanged()
						.firstOrError(),
				EpisodeWatchMerger<Show, Optional<*>, Pair<Show, Episode>>(videoId, showId)
		)
	}

	class EpisodeWatchMerger<T1 : Any, T2 : Any, out R : Any?>(
			val videoId: String?,
			val showId: String?) : BiFunction<Show, Optional<*>, Pair<Show, Episode>> {
		override fun apply(show: Show, watchState: Optional<*>): Pair<Show, Episode> {
			// If no episode matches videoId, the Single fails with NoSuchElementException.
			return if (show == null) throw NoSuchElementException() else
			{
				val episode = show.findEpisodeByVideoId(videoId) ?: throw NoSuchElementException()
				episode.watchState = if (watchState.isPresent) {
					val history = (watchState.get() as WatchStateHistory)
					// This path needs a non-null showId and videoId, since !! throws on null.
					history.findStateByVideoId(showId!!, videoId!!)
				} else {
					null
				}
				Pair.create(show, episode)
			}
		}
	}

}
