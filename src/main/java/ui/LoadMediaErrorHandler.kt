package ui

import app.ads.Log2
import com.brightcove.player.controller.NoSourceFoundException
import com.google.firebase.crashlytics.FirebaseCrashlytics
import fe.Function
import java.net.SocketTimeoutException
import java.util.concurrent.TimeoutException
import nz.co.minonia.common.model.BroadcastMediaModelId
import nz.co.minonia.common.model.EpisodeVideoModelId
import nz.co.minonia.common.model.MediaModelIdentifier

class LoadMediaErrorHandler(
    private val presenter: MediaHandler,
    private val identifier: MediaModelIdentifier
) : Function<Throwable, ce.p<Any?>> {
    /**
     * Missing sources and timeouts become an empty stream; every other error is re-emitted
     * unchanged as an error.
     */
    override fun apply(throwable: Throwable): ce.p<Any?> {
        Log2.logger.invoke(
            1,
            presenter.tag,
            "Retrying on doLoadMedia due some exception",
            null
        )
        // A missing source is only logged and is never sent to Crashlytics.
        if (throwable is NoSourceFoundException) {
            Log2.logger.invoke(1, presenter.tag, "No Source found", throwable)
            return ce.p.empty()
        } else if (throwable is SocketTimeoutException || throwable is TimeoutException) {
            Log2.logger.invoke(1, presenter.tag, "Timeout on loading media", throwable)
            FirebaseCrashlytics.getInstance().log("Timeout while loading media")
            // Custom keys tell which media timed out; other identifier types add no keys.
            if (identifier is EpisodeVideoModelId) {
                FirebaseCrashlytics.getInstance().setCustomKey("ShowId", identifier.showId())
                FirebaseCrashlytics.getInstance().setCustomKey("VideoId", identifier.videoId())
            } else if (identifier is BroadcastMediaModelId) {
                FirebaseCrashlytics.getInstance().setCustomKey(
                    "BrightcoveVideoId",
                    identifier.brightcoveVideoId()
                )
            }
            // Keys are set before recording so they are attached to this report.
            FirebaseCrashlytics.getInstance().recordException(throwable)
            return ce.p.empty()
        }
        Log2.logger.invoke(1, presenter.tag, "Another error", throwable)
        return ce.p.error<Any?>(throwable)
    }
}
