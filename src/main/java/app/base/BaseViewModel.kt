package app.base

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlin.jvm.internal.j_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import nz.co.minonia.common.model.result.Result

/**
 * Base of the screens' view models: runs their work and hands failures to onError.
 */
abstract class BaseViewModel(val dispatcher: j_2) : ViewModel() {

    /** Runs [block] in this view model's scope; it ends when the view model is cleared. */
    fun launchJob(block: suspend CoroutineScope.() -> Unit): Job = viewModelScope.launch(block = block)

    /** Called when the screen of this view model is shown. */
    open fun onEnter() {}

    /** Called when the screen of this view model is left. */
    open fun onExit() {}

    /**
     * Collects a request's flow: gives its data when it succeeds, and hands a failure to onError
     * and gives null.
     */
    suspend fun <T> collectResult(flow: Flow<Result<T>>): T? {
        var data: T? = null
        flow.collect { result ->
            when (result) {
                is Result.Success -> data = result.data
                is Result.Error -> onError(result)
                Result.Loading -> {}
            }
        }
        return data
    }

    /**
     * Collects a request's flow, handing its data to [block] when it succeeds and a failure to
     * onError.
     */
    suspend fun <T> collectSafely(flow: Flow<Result<T>>, block: suspend (T?) -> Unit) {
        flow.collect { result ->
            when (result) {
                is Result.Success -> block(result.data)
                is Result.Error -> onError(result)
                Result.Loading -> {}
            }
        }
    }

    /** Called when the device gets a network connection back. */
    open fun onNetworkConnected() {}

    /** Called when the device loses its network connection. */
    open fun onNetworkDisconnected() {}

    /** Called when a retry is asked for. */
    open fun onRetry() {}

    /** Called when a load brought nothing to show. */
    open fun onEmpty() {}

    /** Called when a request failed. */
    open fun onError(error: Result.Error) {}
}
