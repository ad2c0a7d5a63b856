package nz.co.minonia.common.model.result

import java.io.IOException

/**
 * The state of one request: in flight, answered with its data, or failed.
 */
sealed class Result<out T> {
    object Loading : Result<Nothing>()

    /** The answer; a successful answer may have no body, so data may be null. */
    data class Success<out T>(val data: T?) : Result<T>()

    /** A failed request; [code] is the HTTP status when the server answered. */
    data class Error(val cause: Throwable, val code: Int? = null) : Result<Nothing>() {
        /** True when the server could not be reached at all. */
        fun isNetworkError(): Boolean = cause is IOException
    }
}
