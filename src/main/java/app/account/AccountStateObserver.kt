package app.account

import com.google.common.base.Optional
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import nz.co.minonia.common.model.WatchStateHistory
import nz.co.minonia.common.model.event.Event
import nz.co.minonia.common.model.state.MediaState
import nz.co.valralor.vod.App

/**
 * Keeps the app's copy of the user's watch history in step with the player: when the player
 * leaves an episode or it ends, the signed-in account's watch states are loaded again (none are
 * asked for logged out).
 */
class AccountStateObserver(states: Observable<MediaState>, accountApi: AccountManager) {
    init {
        states.filter { state ->
            val event = state.triggeredEvent()
            event == Event.StopPlaying || event == Event.PlaybackEnd || (event as? Event.LocalPlayerDetached)?.isDestroying == true
        }
            .switchMapSingle { (AccountMapper(accountApi, 1).apply(accountApi.stateSubject.value!!) as Single<Optional<WatchStateHistory>>).onErrorReturnItem(Optional.absent()) }
            .subscribe({ history ->
                history.orNull()?.let { App.instance.component.historyStoreProvider.get().store.save(it) }
            }, {})
    }
}
