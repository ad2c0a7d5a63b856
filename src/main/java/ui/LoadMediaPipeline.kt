/*
 * Builds a retry handler that zips each incoming load error with an attempt counter and routes it
 * through LoadMediaErrorHandler.
 */
package ui

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Function
import nz.co.minonia.common.model.MediaModelIdentifier

class LoadMediaPipeline(
    private val presenter: MediaHandler,
    private val identifier: MediaModelIdentifier
) : Function<Observable<Throwable>, Observable<Any>> {
    override fun apply(errorObservable: Observable<Throwable>): Observable<Any> {
        // Each error is paired with one of MAX_ATTEMPTS attempt numbers starting at 1
        val attempts = Observable.range(1, MAX_ATTEMPTS)
        // zip stops after MAX_ATTEMPTS pairs: with 2, a third error finds no attempt number left,
        // so the zipped stream completes instead.
        val zipped = Observable.zip(errorObservable, attempts, ErrorPassthrough.instance)
        return zipped.flatMap(LoadMediaErrorHandler(presenter, identifier))
    }

    companion object {
        private const val MAX_ATTEMPTS = 2
    }
}
