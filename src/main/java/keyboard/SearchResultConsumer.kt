/*
 * Receives a search's result or error. When no value arrived and an error did, it publishes the
 * error to the view model's errorData, wrapping any error that is not an ApiException as an
 * unknown generic error.
 */
package keyboard

import errors.ApiException
import errors.ErrorType

internal class SearchResultConsumer(
    private val viewModel: SearchViewModel2
) : fe.b_2<List<Any?>, Throwable> {

    override fun accept(value: List<Any?>?, error: Throwable?) {
        if (value == null && error != null) {
            viewModel.errorData.value = if (error is ApiException) error else ApiException(ErrorType.UNKNOWN_GENERIC_ERROR)
        }
    }
}
