package ui

import fe.Function
import nz.co.minonia.common.model.MediaModelIdentifier

class LoadMediaPipeline(
    private val presenter: MediaHandler,
    private val identifier: MediaModelIdentifier
) : Function<ce.h_2<Throwable>, Any> {
    /**
     * Pairs each upstream error with an attempt number, keeps only the error, then passes it to
     * LoadMediaErrorHandler.
     */
    override fun apply(errorObservable: ce.h_2<Throwable>): Any {
        // Each error is paired with one of MAX_ATTEMPTS attempt numbers starting at 1
        if (1L + MAX_ATTEMPTS > Int.MAX_VALUE) {
            throw IllegalArgumentException("Integer overflow")
        }
        val attempts = me.n_2()
        val zipper = he.a_2.b_2(ErrorPassthrough.instance)
        val bufferSize = ce.h_2.b
        val sources = arrayOf<tj.a_2<*>>(errorObservable, attempts)
        // Validates bufferSize before it is used to build the zipped stream.
        he.b_2.a(bufferSize, "bufferSize")
        val zipped = me.u_2(sources, zipper, bufferSize)
        return me.i_2(zipped, LoadMediaErrorHandler(presenter, identifier))
    }

    companion object {
        private const val MAX_ATTEMPTS = 2
    }
}
