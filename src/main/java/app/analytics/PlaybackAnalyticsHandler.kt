/*
 * Feeds the player state stream into playback analytics. States are deduplicated by playing
 * episode and triggering event. They are then paired as previous and current, with casting states
 * turned into NoneValue, and handed to PlaybackTracker.
 */
package app.analytics

import aj.ShowsApi
import app.ads.NoneValue
import app.ads.Option
import app.ads.SomeValue

import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.disposables.CompositeDisposable

import nz.co.valralor.vod.App
import nz.co.minonia.common.model.EpisodeVideoModel
import nz.co.minonia.common.model.EpisodeVideoModelId
import nz.co.minonia.common.model.state.MediaState

class PlaybackAnalyticsHandler(private val showService: ShowsApi) {

    val tag = "PlaybackAnalyticsHandler"

    /**
     * Returns null while casting or when the media is not an EpisodeVideoModel.
     */
    fun getPlayingEpisodeId(state: MediaState): EpisodeVideoModelId? =
        if(!state.isCasting) {
            state.currentPlayingMedia() as? EpisodeVideoModel
        }
        else {
            null
        }.let { it?.id() }

    fun subscribe(states: Flowable<MediaState>, app: App) {

        val disposable = states
            .distinctUntilChanged(PlaybackChangeFilter<Any, Any>(this))
            .scan(Pair<Option<MediaState>, Option<MediaState>>(NoneValue, NoneValue)) { acc, state ->
                acc.second to if (!state.isCasting) {
                    SomeValue(state)
                }
                else {
                    NoneValue
                }
            }
            .subscribe(PlaybackTracker<Any>(this, app))
        CompositeDisposable().add(disposable)
    }
}
