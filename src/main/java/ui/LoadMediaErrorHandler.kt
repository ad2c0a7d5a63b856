/*
 * Decides what each media-load error becomes in a retry stream: an empty Observable, which emits
 * nothing for that error, or an error Observable that passes the throwable on. Every error is
 * first logged under the presenter's tag.
 */
package ui

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import logging.Logger
import com.brightcove.player.controller.NoSourceFoundException
import com.google.firebase.crashlytics.FirebaseCrashlytics
import io.reactivex.rxjava3.functions.Function
import java.net.SocketTimeoutException
import java.util.concurrent.TimeoutException
import nz.co.minonia.common.model.BroadcastMediaModelId
import nz.co.minonia.common.model.EpisodeVideoModelId
import nz.co.minonia.common.model.MediaModelIdentifier

class LoadMediaErrorHandler(
    private val presenter: MediaHandler,
    private val identifier: MediaModelIdentifier
) : Function<Throwable, Observable<Any>> {
    override fun apply(throwable: Throwable): Observable<Any> {
        Logger.log(
            1,
            presenter.tag,
            "Retrying on doLoadMedia due some exception",
            null
        )
        // A missing source counts as final, so it is only logged and produces no emission.
        if (throwable is NoSourceFoundException) {
            Logger.log(1, presenter.tag, "No Source found", throwable)
            return Observable.empty()
        } else if (throwable is SocketTimeoutException || throwable is TimeoutException) {
            Logger.log(1, presenter.tag, "Timeout on loading media", throwable)
            FirebaseCrashlytics.getInstance().log("Timeout while loading media")
            if (identifier is EpisodeVideoModelId) {
                FirebaseCrashlytics.getInstance().setCustomKey("ShowId", identifier.showId())
                FirebaseCrashlytics.getInstance().setCustomKey("VideoId", identifier.videoId())
            } else if (identifier is BroadcastMediaModelId) {
                FirebaseCrashlytics.getInstance().setCustomKey(
                    "BrightcoveVideoId",
                    identifier.brightcoveVideoId()
                )
            }
            FirebaseCrashlytics.getInstance().recordException(throwable)
            return Observable.empty()
        }
        // Any other error is re-emitted as an error, which terminates the flatMap stream with that
        // throwable.
        Logger.log(1, presenter.tag, "Another error", throwable)
        return Observable.error<Any>(throwable)
    }
}
